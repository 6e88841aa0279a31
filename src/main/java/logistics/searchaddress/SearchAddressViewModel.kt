/*
 * Address search view model that keeps the shared place-search behaviour and replaces only how
 * search history is loaded. The companion factory builds it for Mavericks, takes its dependencies
 * from the logistics Koin container and takes SearchArgs from the view model context. fetchHistory
 * reads the logistics history repository, converts each entry and wraps the list in a
 * HistoryResult for the base class's applyHistory.
 */
package logistics.searchaddress

import activecount.SearchHistoryRepository2
import app.favorite2.FavoritePlaceListContainer
import app.koin.holder.LogisticsKoin
import app.location5.LocationFlowSource
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchService
import app.search.args.HistoryResult
import app.search.args.SearchArgs
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.searchhistory.toSearchHistoryData
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SearchAddressViewModel(
    searchRepository: PlaceSearchService,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    private val logisticsSearchHistoryRepository: SearchHistoryRepository2,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState,
) : PlaceSearchViewModel(
    searchRepository,
    favoritePlaceRepository,
    locationProvider,
    logisticsSearchHistoryRepository,
    toolTipStorage,
    args,
    initState,
) {

    /**
     * This container is created once per view model and passed unchanged as the third
     * HistoryResult value on every fetch; this class itself never fills it.
     */
    private val historyResult = FavoritePlaceListContainer()

    companion object : MavericksViewModelFactory<SearchAddressViewModel, SearchResultContainerState> {

        override fun create(viewModelContext: ViewModelContext, state: SearchResultContainerState): SearchAddressViewModel {
            // Each koin.get() resolves by the type of the parameter it is assigned to, so all five
            // services must be registered in this Koin instance.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return SearchAddressViewModel(
                searchRepository = koin.get(),
                favoritePlaceRepository = koin.get(),
                locationProvider = koin.get(),
                logisticsSearchHistoryRepository = koin.get(),
                toolTipStorage = koin.get(),
                args = viewModelContext.args(),
                initState = state,
            )
        }

        // The initial state is always a fresh default; the arguments from the context reach the
        // view model only through create.
        override fun initialState(viewModelContext: ViewModelContext): SearchResultContainerState = SearchResultContainerState()
    }

    override fun fetchHistory(target: SearchTarget?) {
        startJob {
            // execute runs this suspend block and passes its outcome to applyHistory, with false
            // as the second argument.
            suspend {
                coroutineScope {
                    // Because the call runs inside coroutineScope, an exception from get() cancels
                    // the scope and propagates out of the suspend block to execute.
                    val history = async {
                        logisticsSearchHistoryRepository.get().map {
                            it.toSearchHistoryData()
                        }
                    }
                    // Only the converted history list carries data; the second list is always
                    // empty here.
                    HistoryResult(history.await(), emptyList(), historyResult)
                }
            }.execute { applyHistory(it, false) }
        }
    }
}
