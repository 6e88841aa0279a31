/*
 * Gives a fragment that is also a MavericksView a lazily created SearchResultContainerState view
 * model as a property delegate. Each provideDelegate call hands Mavericks' global
 * viewModelDelegateFactory the view model class, the name of viewModelNameClass as the key, and
 * stateFactory. The forExistingViewModel flag decides whether the delegate must find a model that
 * was already made or may create one.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.integrated_search.presentation.fragment

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class LazyViewModelDelegateFactory<T, VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, SearchResultContainerState>) -> VM,
    private val viewModelNameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { viewModelNameClass.java.name },
            SearchResultContainerState::class,
            forExistingViewModel,
            stateFactory
        )
    }
}
