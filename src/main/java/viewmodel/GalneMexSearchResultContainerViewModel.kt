/*
 * Subclasses the shared place search view model without adding behaviour, only giving it a
 * Mavericks factory of its own. The factory starts from an empty state and resolves the five
 * services from Koin's root scope, taking the search arguments from the view model context.
 */
package viewmodel

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.koin.KoinManager
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import app.search.args.SearchArgs
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import favorite.place.FavoritePlaceService
import app.place.search.HistoryTipStore
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchBase
import com.kakao.t.library.searchhistory.SearchHistoryProvider

/**
 * The place search of the G_TRIP booking map: the shared place search, made
 * from the same Koin dependencies.
 */
class GalneMexSearchResultContainerViewModel(
    searchRepository: PlaceSearchBase,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    searchHistoryProvider: SearchHistoryProvider,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState,
) : PlaceSearchViewModel(
    searchRepository,
    favoritePlaceRepository,
    locationProvider,
    searchHistoryProvider,
    toolTipStorage,
    args,
    initState,
) {
    companion object : MavericksViewModelFactory<GalneMexSearchResultContainerViewModel, SearchResultContainerState> {

        /**
         * Mavericks uses this state only when none is restored; create then gets either this state
         * or the restored one.
         */
        override fun initialState(viewModelContext: ViewModelContext): SearchResultContainerState =
            SearchResultContainerState()

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchResultContainerState
        ): GalneMexSearchResultContainerViewModel {
            // Each rs.get() is resolved by the type of the parameter in its position, so the
            // arguments must stay in constructor order.
            val rs = KoinManager.koin.scopeRegistry.rootScope
            // The SearchArgs are the arguments the screen was opened with.
            return GalneMexSearchResultContainerViewModel(
                rs.get(),
                rs.get(),
                rs.get(),
                rs.get(),
                rs.get(),
                viewModelContext.args<SearchArgs>(),
                state
            )
        }
    }
}
