/*
 * Runs a map screen where the user picks a station, keeping all screen data in a Mavericks state
 * object. On creation it loads the message visibility and the default zoom level, and starts
 * collecting location updates into state. Each later non-null station selection reloads the
 * message visibility. A camera move cancels a pending one-shot location fetch, and a new station
 * search replaces one still loading. All use cases are resolved from Koin in the companion
 * factory.
 */
package fentevia.map

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.fentevia.search.map.SelectFenteViaState
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.KoinStarter
import map.MapViewPortLatLng
import timber.log.Timber
import usecase.GetCurrentLocationUseCase
import usecase.GetDefaultMapZoomLevelUseCase
import usecase.ListenLocationUseCase
import usecase.SearchFenteViaMessageVisibilityUseCase
import usecase.SetSearchReturnMessageUseCase
import usecase.SharingStationsUseCase
import usecase.ValidateReturnLocationUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectFenteViaViewModel internal constructor(
    state: SelectFenteViaState,
    private val getReturnStations: SharingStationsUseCase,
    private val getSearchFenteViaMessageVisibility: SearchFenteViaMessageVisibilityUseCase,
    private val setSearchFenteViaMessageVisibility: SetSearchReturnMessageUseCase,
    private val validateReturnLocation: ValidateReturnLocationUseCase,
    private val listenLocation: ListenLocationUseCase,
    private val getCurrentLocation: GetCurrentLocationUseCase,
    getDefaultMapZoomLevel: GetDefaultMapZoomLevelUseCase
) : BaseViewModel<SelectFenteViaState>(state) {

    /**
     * Job of the latest requestCurrentLocation fetch, kept so that a camera move can cancel it.
     */
    private var currentLocationJob: Job? = null
    /**
     * Job of the latest station search. It is cancelled only when a new search starts while the
     * previous one is still Loading.
     */
    private var returnStationsJob: Job? = null

    init {
        loadSearchMessageVisibility()

        // A null selection is skipped, so clearing the station does not trigger a reload.
        onEach(SelectFenteViaState::selectedStation) { selectedStation ->
            selectedStation ?: return@onEach
            loadSearchMessageVisibility()
        }

        // Loading and failure leave the state untouched, so defaultZoomLevel keeps its initial
        // value unless the call succeeds.
        suspend {
            getDefaultMapZoomLevel()
        }.execute { async ->
            if (async is Success) copy(defaultZoomLevel = async()) else this
        }

        val tree = Timber.Forest
        // Collection runs for the lifetime of viewModelScope and pushes every emitted location
        // into state.
        viewModelScope.launch {
            try {
                listenLocation().collect { location ->
                    setState { copy(currentLocation = location) }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the scope stops the coroutine instead
                // of being logged as a failure.
                throw e
            } catch (throwable: Throwable) {
                // Any other error ends the collection for good: after the warning is logged, no
                // further location updates arrive.
                tree.w(throwable)
            }
        }
    }

    private fun cancelCurrentLocationRequest() {
        currentLocationJob?.cancel()
        currentLocationJob = null
    }

    private fun loadSearchMessageVisibility() {
        suspend {
            getSearchFenteViaMessageVisibility.invoke()
        }.execute { async ->
            if (async is Success) copy(isVisibleMessage = async()) else this
        }
    }

    fun hideEmptyStationDialog() {
        setState { copy(isVisibleEmptyStationMessage = false) }
    }

    /**
     * The flag is cleared in state at once. The persisted value is written asynchronously, and its
     * result is ignored because the reducer returns the state unchanged.
     */
    fun hideMessage() {
        setState { copy(isVisibleMessage = false) }
        suspend {
            setSearchFenteViaMessageVisibility(false)
        }.execute { this }
    }

    fun onCameraMoveStart() {
        cancelCurrentLocationRequest()
    }

    fun onMapMovedByUser() {
        setState { copy(mapMovedByUser = true) }
        hideEmptyStationDialog()
    }

    /**
     * A tap that arrives while a previous fetch is Loading is dropped, so requests never stack.
     */
    fun requestCurrentLocation() = withState { state ->
        if (state.moveToCurrentLocationAsync is Loading) {
            return@withState
        }
        currentLocationJob = suspend {
            getCurrentLocation()
        }.execute { async ->
            val updated = if (async is Success) {
                copy(currentLocation = async())
            } else {
                this
            }

            // moveToCurrentLocationAsync always takes the latest async, including Loading and
            // Fail. currentLocation changes only on Success.
            updated.copy(
                moveToCurrentLocationAsync = async
            )
        }
    }

    /**
     * Unlike requestCurrentLocation, a new search supersedes one that is still loading rather than
     * being ignored.
     */
    fun requestReturnStations(center: LatLng, mapViewPortLatLng: MapViewPortLatLng) = withState { state ->
        if (state.returnStationsAsync is Loading) {
            returnStationsJob?.cancel()
        }

        // retainValue keeps the previous stations as the value during Loading or Fail, so the
        // earlier result stays readable until the new one lands.
        returnStationsJob = suspend {
            getReturnStations(
                center = center,
                leftTop = mapViewPortLatLng.correctionLeftTop,
                bottomRight = mapViewPortLatLng.correctionBottomRight,
                filterPolygons = mapViewPortLatLng.viewPortPolygon
            )
        }.execute(retainValue = SelectFenteViaState::returnStationsAsync) { async ->
            val updated = if (async is Success) {
                val stations = async()
                // For a result of [A, B], selectedStation becomes A. Through the onEach in init,
                // that selection then reloads the message visibility.
                if (autoSelect && stations.isNotEmpty()) {
                    copy(selectedStation = stations.first())
                } else {
                    this
                }
            } else {
                this
            }

            updated.copy(
                returnStationsAsync = async
            )
        }
    }

    fun selectedStation(station: Station) {
        setState { copy(selectedStation = station) }
    }

    fun updateAzimuth(azimuth: Float?) {
        setState { copy(azimuth = azimuth) }
    }

    /**
     * regionCode is passed as carId and regionName as startStationId. On success the async holds
     * fenteVia itself, and an exception from validation becomes a Fail in validateStationAsync.
     */
    fun validateStation(fenteVia: Station, regionCode: String?, regionName: String?) {
        suspend {
            validateReturnLocation(
                lat = fenteVia.latLng.lat,
                lng = fenteVia.latLng.lng,
                carId = regionCode,
                startStationId = regionName
            )
            fenteVia
        }.execute { async ->
            copy(validateStationAsync = async)
        }
    }

    companion object : MavericksViewModelFactory<SelectFenteViaViewModel, SelectFenteViaState> {
        override fun create(viewModelContext: ViewModelContext, state: SelectFenteViaState): SelectFenteViaViewModel {
            // KoinStarter.instance must already be started before Mavericks calls this factory.
            val koin = KoinStarter.instance.koin
            return SelectFenteViaViewModel(
                state = state,
                getReturnStations = koin.get(),
                getSearchFenteViaMessageVisibility = koin.get(),
                setSearchFenteViaMessageVisibility = koin.get(),
                validateReturnLocation = koin.get(),
                listenLocation = koin.get(),
                getCurrentLocation = koin.get(),
                getDefaultMapZoomLevel = koin.get()
            )
        }
    }
}
