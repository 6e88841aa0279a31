/*
 * Plugs the AuthEnterCodeState view model into Kotlin property delegation. When a fragment
 * declares a delegated property, provideDelegate passes the work to Mavericks' global delegate
 * factory, which returns a Lazy view model. The initialize function, shaped like
 * ViewModelFactoryProvider, does the actual construction.
 */
package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate, keyed by the view model class name. */
@OptIn(InternalMavericksApi::class)
class ViewModelDelegateProvider<T, VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val initialize: (MavericksStateFactory<VM, AuthEnterCodeState>) -> VM,
    private val nameClass: KClass<VM>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Runs once per delegated property; viewModelClass fixes the type, nameClass is wrapped to
     * name it, and forExistingViewModel is handed to the factory unchanged.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(nameClass),
            AuthEnterCodeState::class,
            forExistingViewModel,
            initialize
        )
    }
}
