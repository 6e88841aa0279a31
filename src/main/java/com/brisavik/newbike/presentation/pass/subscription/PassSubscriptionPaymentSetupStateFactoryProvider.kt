/*
 * Gets or creates a Mavericks view model with PassSubscriptionPaymentSetupState, scoped through a
 * context built from the fragment's activity, its arguments and the fragment itself. The provider
 * stores it under the fully qualified name of keyClass, so two lookups with the same key class
 * return one shared instance. The state factory passed in is used only when no instance exists
 * yet.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.subscription

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

private class PassSubscriptionPaymentSetupStateFactoryProvider<VM : MavericksViewModel<PassSubscriptionPaymentSetupState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<VM>,
) : (MavericksStateFactory<VM, PassSubscriptionPaymentSetupState>) -> MavericksViewModel<PassSubscriptionPaymentSetupState>
{
    override fun invoke(
        stateFactory: MavericksStateFactory<VM, PassSubscriptionPaymentSetupState>
    ): MavericksViewModel<PassSubscriptionPaymentSetupState> {
        // requireActivity throws if the fragment is not attached, so invoke this only after
        // attachment.
        val viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        )

        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = PassSubscriptionPaymentSetupState::class.java,
            viewModelContext = viewModelContext,
            key = keyClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
