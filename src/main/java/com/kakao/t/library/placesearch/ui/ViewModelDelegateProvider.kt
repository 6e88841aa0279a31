package com.kakao.t.library.placesearch.ui

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import e8.k_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Delegate provider: the view model is resolved lazily, on first access of the delegated property.
 */
class StateViewModelDelegateProvider<VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, SearchResultContainerState>) -> VM,
    private val keyClass: KClass<*>
) : k_2<Fragment, VM>() {
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key comes from keyClass rather than viewModelClass. forExistingViewModel and
        // viewModelProvider are handed to Mavericks unchanged.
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
