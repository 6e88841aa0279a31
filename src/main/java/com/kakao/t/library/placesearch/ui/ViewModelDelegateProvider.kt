/*
 * Property-delegate provider that lazily obtains a Mavericks view model holding
 * SearchResultContainerState for SearchResultContainerFragment, with creation handed to Mavericks'
 * shared delegate factory. The view model key comes from keyClass's Java name, not from
 * viewModelClass. forExistingViewModel and viewModelProvider pass through unchanged.
 */
package com.kakao.t.library.placesearch.ui

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class StateViewModelDelegateProvider<VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, SearchResultContainerState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<SearchResultContainerFragment, VM>() {
    override operator fun provideDelegate(
        thisRef: SearchResultContainerFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // Kotlin calls provideDelegate when the delegated property is created; the returned Lazy
        // resolves the view model on first access.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            SearchResultContainerState::class,
            forExistingViewModel,
            viewModelProvider
        )
    }
}
