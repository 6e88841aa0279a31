/*
 * Loads a route-search result for an origin and destination pair at a departure time, and keeps it
 * in BelveRoResultState along with the filter, sort order, ad request time and navigation
 * destination. Every search goes through search(). It takes fromTo and standardTime from state
 * unless they are passed in, runs performSearch on a job that replaces any earlier one, and writes
 * the outcome to searchResultAsync. errorFlow emits each new failure from that field. A search
 * starts at construction, and refresh, load, swap and time changes start the later ones.
 */
package belvero

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import java.time.ZonedDateTime
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.RouteHistoryRepository
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin4.HomeKoin
import app.home.items.DepartureTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import com.airbnb.mvrx.Fail
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.location.model.FromTo
import app.location.model.reverse
import app.location.model.toSearchHistoryData
import app.place.search.PlaceSearchService
import timber.log.Timber
import app.ride.BelveRoResult
import viewmodel.BelveRoUseCase
import java.util.concurrent.CancellationException

class BelveRoResultViewModel(
    initState: BelveRoResultState,
    private val userRepository: UserRepository,
    private val getBelveRo: BelveRoUseCase,
    private val routeHistoryRepository: RouteHistoryRepository,
    private val locationExtraRepository: PlaceSearchService,
) : MavericksViewModel<BelveRoResultState>(initState) {

    /**
     * The running search. setSearchJob cancels it before starting another, so a superseded search
     * does not keep running next to the new one.
     */
    private var searchJob: Job? = null

    /**
     * Each failed search, once, as it reaches the state.
     */
    val errorFlow: Flow<Throwable> = stateFlow
        .map { it.searchResultAsync }
        .distinctUntilChanged()
        .filterIsInstance<Fail<BelveRoResult>>()
        .map { it.error }

    init {
        // The first search uses the fromTo and standardTime already in the initial state.
        search()
    }

    // Cancels the running search before starting the new one.
    private fun setSearchJob(func: () -> Job) {
        searchJob?.cancel()
        searchJob = func()
    }

    companion object : MavericksViewModelFactory<BelveRoResultViewModel, BelveRoResultState> {
        override fun create(viewModelContext: ViewModelContext, state: BelveRoResultState): BelveRoResultViewModel {
            // All four dependencies are resolved by type from this Koin container.
            val koin = HomeKoin.homeKoinInstance.koin
            return BelveRoResultViewModel(
                initState = state,
                userRepository = koin.get(),
                getBelveRo = koin.get(),
                routeHistoryRepository = koin.get(),
                locationExtraRepository = koin.get(),
            )
        }
    }

    private fun search(
        newFromTo: FromTo? = null,
        newStandardTime: DepartureTime? = null,
    ) {
        withState {
            // A null argument falls back to the value in state. For example, swapLocation passes
            // only the reversed pair, so the stored departure time is kept.
            val fromTo = newFromTo ?: withState(this@BelveRoResultViewModel) { it.fromTo }
            val standardTime = newStandardTime ?: withState(this@BelveRoResultViewModel) { it.standardTime }
            // Taken when search is called but written only on Success, so the ad request time
            // moves forward only when a search succeeds.
            val adRequestTime = System.currentTimeMillis()
            setSearchJob {
                // retainValue keeps the previous result in the Loading and Fail states, so the
                // screen can keep showing it during a reload.
                suspend { performSearch(fromTo, standardTime) }.execute(
                    retainValue = BelveRoResultState::searchResultAsync
                ) { async ->
                    if (async is Success) {
                        // fromTo is written on every outcome. After a failed swap, the reversed
                        // pair stays in state.
                        copy(fromTo = fromTo, adRequestTime = adRequestTime, searchResultAsync = async)
                    } else {
                        copy(fromTo = fromTo, searchResultAsync = async)
                    }
                }
            }
        }
    }

    private suspend fun performSearch(
        fromTo: FromTo,
        newStandardTime: DepartureTime?,
    ): BelveRoResult {
        val user = userRepository.fetchUserSuspend(false)
        val userInfo = withState(this) { it.userInfo }
        // search has already resolved the time, so this fallback is reached only when a caller
        // passes null.
        val standardTime = newStandardTime ?: withState(this) { it.standardTime }
        return getBelveRo(
            fromTo.origin,
            fromTo.destination,
            fromTo.destination.poiId,
            user.id,
            userInfo?.userGroup?.toString()?.lowercase(),
            userInfo?.wheelCountByMonth,
            standardTime.getTimeIfFutureOrNull()
        )
    }

    /**
     * The route is saved in the background. The current time serves as its timestamp, and origin
     * and destination are tagged with their SearchTarget.
     */
    fun addRouteHistory(fromTo: FromTo) {
        viewModelScope.launch {
            try {
                val routeHistory = RouteHistoryData(
                    "integrated_search",
                    System.currentTimeMillis(),
                    fromTo.origin.toSearchHistoryData("integrated_search", SearchTarget.Origin),
                    fromTo.destination.toSearchHistoryData("integrated_search", SearchTarget.Destination)
                )
                routeHistoryRepository.add(routeHistory)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the launched coroutine still stops when the scope is
                // cancelled. Any other error is only logged.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Sets the navigation target. With no poiId, it is the destination itself. Otherwise the first
     * guide point of the PARKING POI replaces its lat and lng, and the original destination is
     * used when there is no POI or no point.
     */
    fun applyNaviGuide() {
        withState { state ->
            val destination = state.fromTo.destination
            val destinationId = destination.poiId
            suspend {
                if (destinationId.isNullOrBlank()) {
                    destination
                } else {
                    val external = locationExtraRepository.getPoi(destinationId, "PARKING")
                    external?.guidePointList?.firstOrNull()?.let {
                        destination.copy(lat = it.lat, lng = it.lng)
                    } ?: destination
                }
            }.execute { async -> copy(destinationForNaviAsync = async) }
        }
    }

    fun refreshBelveRo() {
        // Runs again with the fromTo and standardTime now in state.
        search()
    }

    /**
     * Searches again for the given future time, or for now when it is null.
     */
    fun loadBelveRo(futureTime: ZonedDateTime? = null) {
        // A null time becomes DepartureTime.Now. This time is not stored in standardTime, so a
        // later refresh uses the stored one.
        search(newStandardTime = futureTime?.let { DepartureTime.FutureTime(it) } ?: DepartureTime.Now)
    }

    /**
     * Shows a result that was already loaded (kept by the shared screen state) without searching.
     */
    fun updateDefaultResult(result: BelveRoResult) {
        // Cancels a search in flight so it cannot overwrite the supplied result.
        searchJob?.cancel()
        setState { copy(searchResultAsync = Success(result)) }
    }

    fun updateResultFilter(filterOption: BelveRoViewModel.ResultFilterOption) {
        setState { copy(selectedResultFilter = filterOption) }
    }

    fun updateResultSortOrder(sortOrder: BelveRoViewModel.SortOrder) {
        setState { copy(selectedResultSortOrder = sortOrder) }
    }

    fun requestAd() {
        val requestTime = System.currentTimeMillis()
        // Only the timestamp changes. The search result stays as it is.
        setState {
            copy(adRequestTime = requestTime)
        }
    }

    fun swapLocation() {
        withState { search(newFromTo = it.fromTo.reverse()) }
    }

    fun updateStandardTime(standardTime: DepartureTime) {
        // The time is stored before searching, unlike loadBelveRo, so later refreshes and swaps
        // reuse it.
        setState { copy(standardTime = standardTime) }
        search(newStandardTime = standardTime)
    }
}
