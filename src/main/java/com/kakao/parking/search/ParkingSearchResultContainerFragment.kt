package com.kakao.parking.search

import androidx.fragment.app.Fragment
import app.mavericks.MavericksViewModelFactory
import app.mavericks.ViewModelContext2
import mavericks.ViewModelDelegateConfig
import com.kakao.parking.search.ViewModelDelegateProvider
import mavericks._fragmentArgsProvider
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.reflect.KProperty

/**
 * Uses the shared search result container, supplying its own view model and history row format.
 */
class ParkingSearchResultContainerFragment : SearchResultContainerFragment() {
    // View model keyed by its class name, created through the fragment's own view model context
    override val viewModel: ParkingSearchResultContainerViewModel by object :
        ViewModelDelegateProvider<Fragment, ParkingSearchResultContainerViewModel>() {
        // Returns a Lazy, so the view model is only built on first access. requireActivity() then
        // throws if the fragment is not attached. The state type is the shared
        // SearchResultContainerState, not a parking-specific state.
        override fun provideDelegate(
            thisRef: Fragment,
            property: KProperty<*>,
        ): Lazy<ParkingSearchResultContainerViewModel> =
            ViewModelDelegateConfig.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                ParkingSearchResultContainerViewModel::class,
                { ParkingSearchResultContainerViewModel::class.java.name },
                SearchResultContainerState::class,
                false,
            ) { stateFactory ->
                MavericksViewModelFactory.get(
                    ParkingSearchResultContainerViewModel::class.java, SearchResultContainerState::class.java,
                    ViewModelContext2(
                        requireActivity(),
                        _fragmentArgsProvider(),
                        this@ParkingSearchResultContainerFragment
                    ),
                    ParkingSearchResultContainerViewModel::class.java.name,
                    stateFactory = stateFactory
                )
            }
    }

    /**
     * Each history entry becomes a row built from just its title and subtitle.
     */
    override val searchHistoryPresenter: (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent =
        { item ->
            SearchResultContainerV2.HistoryRowContent(
                item.title,
                item.subtitle
            )
        }
}
