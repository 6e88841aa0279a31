/*
 * Builds a PaymentState view model for a fragment. As a function from MavericksStateFactory to the
 * view model, an instance can serve as a delegate's initializer, for example in
 * PaymentStateDelegate.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.payment.PaymentState
import kotlin.reflect.KClass

// Creates the PaymentState view model in the context of the fragment's activity.
class PaymentStateFactory<VM : MavericksViewModel<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, PaymentState>) -> VM {
    /**
     * stateFactory goes to the provider as initialStateFactory, and the fragment's argument
     * provider goes into the view model context.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, PaymentState>): VM {
        // requireActivity throws IllegalStateException before the fragment is attached, so this
        // must run afterward. The key keyClass.java.name equals the one PaymentStateDelegate
        // builds.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PaymentState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
