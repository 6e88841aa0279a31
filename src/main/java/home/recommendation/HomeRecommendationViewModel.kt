/*
 * Drives a home screen's recommendation state in a Mavericks view model. At construction it starts
 * loading location-based history recommendations and home call recommendations, then keeps a
 * current recommendation chosen from the loaded list. Each loader runs as a suspend block through
 * execute, which writes Loading, Success or Fail into a State field. Service history can be
 * loaded, removed or touched: removal edits the cached list in place, while touching re-reads it
 * from the repository. A companion factory builds the view model from two Koin containers.
 */
package home.recommendation

import app.home.promo.HomeRecommendation
import app.home2.GetRandomExpandableBanner
import app.home2.GetSortedHomeCallsWithSuggestions
import app.home2.RecommendationLoader
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.location5.LocationResultProvider
import app.media2.PopupState
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.home.tabs.State
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

internal class HomeRecommendationViewModel(
    initState: State,
    private val serviceHistoryRepository: ServiceHistoryRepository,
    private val getRandomExpandableBanner: GetRandomExpandableBanner,
    private val getHomeRecommendations: GetSortedHomeCallsWithSuggestions,
    private val getHistoryRecommendations: RecommendationLoader,
    private val locationProviderV2: LocationResultProvider
) : MavericksViewModel<State>(initState) {

    init {
        fetchHistoryRecommendation()
        loadHomeRecommendations()

        // Fires on each Success of recommendations and picks the first item that has a suggestion;
        // if none has one, selectRecommendation gets null and leaves currentRecommendation
        // unchanged.
        onAsync(State::recommendations) { homeCallSummaries ->
            homeCallSummaries.firstOrNull { it.suggestion != null }.let { itemState -> selectRecommendation(itemState) }
        }

        // Runs whenever either property changes; a list that is still loading or a position out of
        // range gives null, so the earlier selection stays.
        onEach(State::recommendations, State::inUseCallPosition) { homeCallSummaries, inUseCallPosition ->
            homeCallSummaries()?.getOrNull(inUseCallPosition)?.takeIf { it.suggestion != null }
                .let { itemState -> selectRecommendation(itemState) }
        }
    }

    private fun loadHomeRecommendations() {
        // retainValue keeps the previous list in state while a reload is Loading or has failed.
        getHomeRecommendations().execute(retainValue = State::recommendations) { copy(recommendations = it) }
    }

    private fun selectRecommendation(itemState: HomeRecommendation?) {
        if (itemState?.suggestion == null) return // Only select items with suggestions
        setState { copy(currentRecommendation = itemState) }
    }

    fun fetchHistoryRecommendation() {
        suspend {
            // getOrThrow turns a failed location lookup into a thrown error, so execute stores
            // Fail in historyRecommendations.
            val currentLocation = locationProviderV2.getCurrentLocation().getOrThrow()
            getHistoryRecommendations(currentLocation.lat, currentLocation.lng)
        }.execute { copy(historyRecommendations = it) }
    }

    fun getRandomExpandableBanner() {
        suspend { getRandomExpandableBanner.invoke() }.execute { copy(homeExpandableBanner = it) }
    }

    fun loadServiceHistory() {
        suspend {
            // Sorted newest first by updatedAt, keeping at most 10 entries.
            serviceHistoryRepository.getAll()
                .sortedByDescending { it.updatedAt }
                .take(10)
        }.execute { copy(serviceHistoryListAsync = it) }
    }

    fun removeServiceHistory(serviceHistory: ServiceHistory) {
        viewModelScope.launch {
            try {
                serviceHistoryRepository.remove(serviceHistory)
                setState {
                    (serviceHistoryListAsync() ?: return@setState this).let {
                        copy(serviceHistoryListAsync = Success(it.filterNot { it == serviceHistory }))
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can stop; any other failure is only
                // logged.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun setInUseCallPosition(index: Int) = setState { copy(inUseCallPosition = index) }

    fun setSequentialEvent(event: PopupState) = setState { copy(sequentialEvent = event) }

    fun updateServiceHistoryToLatest(serviceHistory: ServiceHistory) {
        viewModelScope.launch {
            try {
                // Stamping updatedAt with the current time puts this entry first when
                // loadServiceHistory sorts again.
                serviceHistoryRepository.update(serviceHistory.copy(updatedAt = ZonedDateTime.now()))
                loadServiceHistory()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    companion object : MavericksViewModelFactory<HomeRecommendationViewModel, State> {

        override fun create(viewModelContext: ViewModelContext, state: State): HomeRecommendationViewModel {
            // Argument order matters: the repository and the location provider come from the
            // application container, the three use cases from the home container.
            val homeKoin = HomeKoin.homeKoinInstance.koin
            val applicationKoin = KoinManager.koin
            return HomeRecommendationViewModel(
                state,
                applicationKoin.get(),
                homeKoin.get(),
                homeKoin.get(),
                homeKoin.get(),
                applicationKoin.get()
            )
        }
    }
}
