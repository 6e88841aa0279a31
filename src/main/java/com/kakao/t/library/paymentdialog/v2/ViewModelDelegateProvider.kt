/*
 * Supplies the property delegate for a fragment's Mavericks view model over
 * PaymentSetupDialogState. When a property is delegated, it passes the fragment, property,
 * view-model class, persistence flag and factory to Mavericks' global delegate factory, which
 * returns a Lazy. The key is the name of keyClass, wrapped in ViewModelClassNameProvider, not of
 * viewModelClass, so it must match the key the factory uses.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.paymentdialog.v2

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider<T, VM : MavericksViewModel<PaymentSetupDialogState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<VM, PaymentSetupDialogState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Kotlin calls this once when the delegated property is initialised; the returned Lazy defers
     * the view-model lookup.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            PaymentSetupDialogState::class,
            persistState,
            viewModelFactory
        )
    }
}
