/*
 * A property delegate provider that lets a Mavericks fragment declare a view model with
 * SharingMainState. The registry key comes from a separate class instead of the view model's own
 * class. When the property is delegated, Mavericks returns a lazy view model that the supplied
 * factory builds on first access.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class StateViewModelDelegateProvider<T, VM : MavericksViewModel<SharingMainState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, SharingMainState>) -> VM,
    private val viewModelNameClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key factory returns viewModelNameClass's JVM name, so delegates that share that
        // class resolve to one instance. persistState is forwarded unchanged as the boolean
        // argument.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { viewModelNameClass.java.name },
            SharingMainState::class,
            persistState,
            viewModelFactory
        )
    }
}
