/*
 * Mavericks view model for the sharing main screen, which turns use-case calls into
 * SharingMainState updates. Each request runs through execute, and its reducer copies one Async
 * result into the state. The screen drives loading of map points, station car info and walking
 * routes through the public methods. Selecting or clearing fenteVia chains three steps: a station
 * info refresh, a point refresh and a history save. Job fields remember the last launch of each
 * request, so a new request can cancel one still running when its Async field is Loading.
 */
package sharing.main

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.resources6.StringIds
import app.util.StringProvider
import com.kakao.rentcar.sharing.domain.entity.Banner
import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.main.SharingMainState
import com.kakao.t.library.core.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import map.MapViewPortLatLng
import usecase.GetFirstEntryGuideUrlUseCase
import usecase.GetGuideUrlUseCase
import usecase.SaveServiceHistoryUseCase
import usecase.SendEntryHomeLogUseCase
import usecase.SetSharingFirstGuideUseCase
import usecase.SharingFirstUsingGuideVisibilityUseCase
import usecase.SharingPointsUseCase
import usecase.StationCarInfoUseCase
import usecase.WalkingRouteSummaryUseCase

/**
 * Built by the companion factory, which supplies the use cases and the string provider from Koin;
 * the first-use guide check starts as soon as the instance is created.
 */
class SharingMainViewModel internal constructor(
    initializeSate: SharingMainState,
    private val getSharingPoints: SharingPointsUseCase,
    private val getStationCarInfo: StationCarInfoUseCase,
    private val getSharingFirstUsingGuideVisibility: SharingFirstUsingGuideVisibilityUseCase,
    private val setSharingFirstUsingGuideVisibility: SetSharingFirstGuideUseCase,
    private val getGuideUrl: GetGuideUrlUseCase,
    private val getFirstUsingGuideUrl: GetFirstEntryGuideUrlUseCase,
    private val getWalkingRouteSummary: WalkingRouteSummaryUseCase,
    private val sendEntryHomeLog: SendEntryHomeLogUseCase,
    private val saveSearchHistory: SaveServiceHistoryUseCase,
    private val resourceProvider: StringProvider,
) : BaseViewModel<SharingMainState>(initializeSate) {

    /**
     * Each field holds the most recent launch of its request kind so a later call can cancel it;
     * they are reassigned on each launch and never cleared.
     */
    private var sharingPointsJob: Job? = null
    private var selectedStationCarInfoJob: Job? = null
    private var walkingRouteJob: Job? = null
    private var fenteViaGuideJob: Job? = null

    init {
        loadFirstUsingGuide()
    }

    /**
     * Only walkingRouteSummaryAsync is reset to Uninitialized, so a summary computed for the
     * previously selected station does not stay in state.
     */
    private fun resetSharingPoints() {
        setState {
            copy(
                walkingRouteSummaryAsync = Uninitialized,
            )
        }
    }

    /**
     * The visibility flag is turned off before the URL is fetched, so only the first run that sees
     * it true gets a URL; otherwise the result is Success(null). With retainValue null, Loading or
     * Fail carry no earlier URL.
     */
    private fun loadFirstUsingGuide() {
        suspend {
            if (getSharingFirstUsingGuideVisibility()) {
                setSharingFirstUsingGuideVisibility(false)
                getFirstUsingGuideUrl()
            } else {
                null
            }
        }.execute(
            retainValue = null,
            reducer = {
                copy(
                    firstUsingGuideUrlAsync = it,
                )
            },
        )
    }

    /**
     * The selected station is looked up by id in the loaded sharing points; if nothing is loaded
     * or the id is absent, no history is saved. The reducer returns the state unchanged, so only
     * the save call matters.
     */
    private fun reselectStation() {
        withState { state ->
            val selectedStation = state.selectedStation
            val station = state.sharingPointsAsync()?.stations?.find { it.id == selectedStation?.id }
            station ?: return@withState
            suspend {
                saveSearchHistory(
                    station.latLng,
                    station.name,
                    station.id,
                    state.fenteVia?.id,
                    resourceProvider.getString(StringIds.sharing_t_home_search_history_message2),
                )
            }.execute {
                // save history only needed
                this
            }
        }
    }

    fun hideFenteViaGuide() {
        setState {
            copy(
                isVisibleFenteViaGuide = false
            )
        }
    }

    fun onBannerLoaded(banner: Banner) {
        setState {
            copy(
                banner = banner
            )
        }
    }

    fun onClearSelectedFenteVia(center: LatLng, mapViewPortLatLng: MapViewPortLatLng) {
        setState {
            copy(
                fenteVia = null
            )
        }
        // The state update comes first so these requests read the new fenteVia id.
        requestSelectedStationInfo()
        requestSharingPoints(center, mapViewPortLatLng)
        reselectStation()
    }

    /**
     * Runs the same refresh as clearing fenteVia, then shows the guide for three seconds.
     * Cancelling an earlier timer first restarts that window when fenteVia is selected again.
     */
    fun onFenteViaSelected(fenteVia: Station, center: LatLng, mapViewPortLatLng: MapViewPortLatLng) {
        setState {
            copy(
                fenteVia = fenteVia
            )
        }
        requestSelectedStationInfo()
        requestSharingPoints(center, mapViewPortLatLng)
        reselectStation()

        fenteViaGuideJob?.cancel()
        fenteViaGuideJob = suspend {
            setState {
                copy(
                    isVisibleFenteViaGuide = true
                )
            }
            delay(3.seconds)
        }.execute {
            // The Async value is ignored and false is always written, so the guide closes once the
            // three-second delay completes.
            copy(
                isVisibleFenteViaGuide = false
            )
        }
    }

    /**
     * The check uses equals, so picking a station equal to the current one triggers no state
     * change, no refetch and no history save.
     */
    fun onSelectStation(station: SharingPoint.Station) {
        withState { state ->
            if (state.selectedStation != station) {
                setState {
                    copy(
                        selectedStation = station
                    )
                }
                requestSelectedStationInfo()
                reselectStation()
            }
        }
    }

    /**
     * A call made while the request is Loading is dropped, so repeated calls do not launch
     * duplicates; retainValue keeps the last URL available while loading or after a failure.
     */
    fun requestGetGuideUrl() {
        withState { state ->
            if (state.getGuideUrlAsync !is Loading) {
                suspend { getGuideUrl() }.execute(retainValue = SharingMainState::getGuideUrlAsync) {
                    copy(
                        getGuideUrlAsync = it,
                    )
                }
            }
        }
    }

    /**
     * Running car-info and route jobs are cancelled only while their Async field is Loading, and
     * the route summary is cleared. A new fetch starts only when a station is selected; with none
     * selected, selectedStationCarInfoAsync keeps its previous value.
     */
    fun requestSelectedStationInfo() {
        withState { state ->
            if (state.selectedStationCarInfoAsync is Loading) {
                selectedStationCarInfoJob?.cancel()
            }
            if (state.walkingRouteSummaryAsync is Loading) {
                walkingRouteJob?.cancel()
            }
            resetSharingPoints()
            state.selectedStation?.run {
                selectedStationCarInfoJob = suspend {
                    coroutineScope {
                        val stationCarInfoJob = async {
                            getStationCarInfo(stationId = id, fenteViaId = state.fenteVia?.id)
                        }
                        // the result is delivered no sooner than half a second
                        val waitLoadingJob = async { delay(0.5.seconds) }
                        // Both must finish, so a reply taking 0.2 s is delivered at 0.5 s, while
                        // one taking 0.8 s is delivered at 0.8 s. If the fetch throws,
                        // coroutineScope cancels the delay and the failure arrives without
                        // waiting.
                        awaitAll(stationCarInfoJob, waitLoadingJob)
                        // getCompleted may only be called on a finished Deferred, which the
                        // awaitAll above ensures.
                        stationCarInfoJob.getCompleted()
                    }
                }.execute(retainValue = SharingMainState::selectedStationCarInfoAsync) {
                    copy(
                        selectedStationCarInfoAsync = it,
                    )
                }
            }
        }
    }

    /**
     * The corrected viewport corners bound the query, the viewport polygon filters the result, and
     * fenteVia is read from state at call time. retainValue keeps the previous points while a new
     * load runs.
     */
    fun requestSharingPoints(center: LatLng, mapViewPortLatLng: MapViewPortLatLng) {
        withState { state ->
            if (state.sharingPointsAsync is Loading) {
                sharingPointsJob?.cancel()
            }
            sharingPointsJob = suspend {
                getSharingPoints(
                    center = center,
                    leftTop = mapViewPortLatLng.correctionLeftTop,
                    bottomRight = mapViewPortLatLng.correctionBottomRight,
                    filterPolygons = mapViewPortLatLng.viewPortPolygon,
                    fenteViaId = state.fenteVia?.id
                )
            }.execute(retainValue = SharingMainState::sharingPointsAsync) {
                copy(
                    sharingPointsAsync = it,
                )
            }
        }
    }

    fun requestWalkingRouteSummary(latLng: LatLng) {
        withState { state ->
            if (state.walkingRouteSummaryAsync is Loading) {
                walkingRouteJob?.cancel()
            }
            // The destination comes from the loaded car info's station; without it no request is
            // made. Inside run, this is that destination, while the latLng parameter is the
            // origin.
            state.selectedStationCarInfoAsync()?.station?.latLng?.run {
                walkingRouteJob = suspend {
                    getWalkingRouteSummary(
                        latLng = latLng,
                        destLatLng = this
                    )
                }.execute {
                    // No retainValue is given, so a new Loading replaces any earlier summary.
                    copy(
                        walkingRouteSummaryAsync = it,
                    )
                }
            }
        }
    }

    fun sendEntryLog(latLng: LatLng, stationId: String?) {
        withState { state ->
            if (state.isAlreadySendEntryLog.not()) {
                suspend {
                    sendEntryHomeLog(
                        latLng = latLng,
                        referrer = stationId
                    )
                }.execute(
                    retainValue = null,
                ) {
                    // The flag is set only on Success, so after a failure a later call sends the
                    // log again.
                    if (it is Success) copy(isAlreadySendEntryLog = true) else this
                }
            }
        }
    }

    companion object : MavericksViewModelFactory<SharingMainViewModel, SharingMainState> {
        /**
         * Mavericks passes the initial state here; each dependency is resolved from the Koin
         * container by its parameter type.
         */
        override fun create(viewModelContext: ViewModelContext, state: SharingMainState): SharingMainViewModel {
            val koin = KoinStarter.instance.koin
            return SharingMainViewModel(
                initializeSate = state,
                getSharingPoints = koin.get(),
                getStationCarInfo = koin.get(),
                getSharingFirstUsingGuideVisibility = koin.get(),
                setSharingFirstUsingGuideVisibility = koin.get(),
                getGuideUrl = koin.get(),
                getFirstUsingGuideUrl = koin.get(),
                getWalkingRouteSummary = koin.get(),
                sendEntryHomeLog = koin.get(),
                saveSearchHistory = koin.get(),
                resourceProvider = koin.get()
            )
        }
    }
}
