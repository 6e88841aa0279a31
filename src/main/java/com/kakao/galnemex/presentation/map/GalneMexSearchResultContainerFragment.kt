/*
 * Swaps the base search result container's view model for a GalneMex one that Mavericks builds
 * lazily. A run block assembles a delegate provider: Kotlin calls its provideDelegate when the
 * property is set up, and that returns a Lazy from the Mavericks delegate factory. On first read,
 * the Lazy calls the provider lambda, which fetches or creates the instance through
 * MavericksViewModelProvider in a fragment view model context.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KProperty
import viewmodel.GalneMexSearchResultContainerViewModel

/**
 * The opt-in covers the internal Mavericks calls below.
 */
@OptIn(InternalMavericksApi::class)
class GalneMexSearchResultContainerFragment : SearchResultContainerFragment() {
    // Fragment-scoped view model keyed by the view model class name
    override val viewModel: GalneMexSearchResultContainerViewModel by run<MavericksDelegateProvider<GalneMexSearchResultContainerFragment, GalneMexSearchResultContainerViewModel>> {
        // One class reference feeds both the Java class and the key string, so creation and lookup
        // use the same name.
        val viewModelClass = GalneMexSearchResultContainerViewModel::class
        // Because requireActivity() runs only when this lambda is invoked on first access, the
        // fragment must be attached by then.
        val viewModelProvider: (MavericksStateFactory<GalneMexSearchResultContainerViewModel, SearchResultContainerState>) -> GalneMexSearchResultContainerViewModel =
            { stateFactory ->
                MavericksViewModelProvider.get(
                    viewModelClass.java,
                    SearchResultContainerState::class.java,
                    FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), this),
                    viewModelClass.java.name,
                    initialStateFactory = stateFactory
                )
            }
        object : MavericksDelegateProvider<GalneMexSearchResultContainerFragment, GalneMexSearchResultContainerViewModel>() {
            /**
             * The key lambda returns the same class name passed to get, so both resolve one
             * instance.
             */
            override fun provideDelegate(
                thisRef: GalneMexSearchResultContainerFragment,
                property: KProperty<*>
            ): Lazy<GalneMexSearchResultContainerViewModel> =
                Mavericks.viewModelDelegateFactory.createLazyViewModel(
                    thisRef,
                    property,
                    viewModelClass,
                    { viewModelClass.java.name },
                    SearchResultContainerState::class,
                    false,
                    viewModelProvider
                )
        }
    }
}
