/*
 * Creates a lazy property delegate for a fragment's PassSubscriptionPaymentSetupState view model
 * by passing the class, key, state class and initializer to the Mavericks delegate factory, so
 * nothing is resolved until the property is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.subscription

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class PassSubscriptionPaymentSetupViewModelDelegate<T, VM : MavericksViewModel<PassSubscriptionPaymentSetupState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val initializer: (MavericksStateFactory<VM, PassSubscriptionPaymentSetupState>) -> VM,
    private val keyClass: KClass<VM>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView
{
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key lambda returns the same keyClass Java name that
        // PassSubscriptionPaymentSetupStateFactoryProvider uses, and forExistingViewModel tells
        // the factory whether to expect an instance that already exists.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PassSubscriptionPaymentSetupState::class,
            forExistingViewModel,
            initializer
        )
    }
}
