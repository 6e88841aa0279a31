/*
 * Gives a fragment that is also a MavericksView a lazily created view model property, by passing
 * its settings to the global Mavericks delegate factory. The key is the name of keyClass, the same
 * form StateViewModelFactory uses. Using the same key class in both therefore gives them one key.
 * Creation waits until the property is first read, and then uses the supplied factory and the
 * persistState flag.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.placesearch.ui

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T, VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<VM, SearchResultContainerState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            SearchResultContainerState::class,
            persistState,
            viewModelFactory
        )
    }
}
