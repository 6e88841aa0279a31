@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class AuthEnterCodeViewModelDelegate<VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateProvider: (MavericksStateFactory<VM, AuthEnterCodeState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<Fragment, VM>() {
    /**
     * Runs once per delegated property; the returned Lazy creates or finds the view model on first
     * access.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> {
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
