/*
 * Lets a Mavericks fragment get its PaymentState view model by property delegation.
 * provideDelegate passes Mavericks the view model and state classes, a key supplier built from
 * nameClass, the existing-model flag and the creation function, and returns the resulting Lazy.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class PaymentStateDelegate<T, VM : MavericksViewModel<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val factory: (MavericksStateFactory<VM, PaymentState>) -> VM,
    private val nameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    public override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        // Nothing is created here; the Lazy resolves the view model on the first read of the
        // property.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            PaymentStateClassName(nameClass),
            PaymentState::class,
            existingViewModel,
            factory
        )
    }
}
