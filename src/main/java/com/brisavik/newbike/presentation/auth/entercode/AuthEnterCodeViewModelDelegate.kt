/*
 * Provides the property delegate for the enter-code view model in a fragment that is also a
 * MavericksView. provideDelegate hands Mavericks' delegate factory the view model class, the key,
 * the state class and stateProvider, and returns the resulting Lazy.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class AuthEnterCodeViewModelDelegate<T, VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateProvider: (MavericksStateFactory<VM, AuthEnterCodeState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The lookup key is the name of keyClass, the same form of key that
        // AuthEnterCodeStateProvider uses.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            AuthEnterCodeState::class,
            forExistingViewModel,
            stateProvider
        )
    }
}
