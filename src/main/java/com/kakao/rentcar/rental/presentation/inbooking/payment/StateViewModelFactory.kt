/*
 * Builds the payment view model for a fragment through Mavericks and has the factory type that
 * PaymentViewModelDelegateProvider accepts.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import payment2.PaymentViewModel
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class StateViewModelFactory(
    private val viewModelClass: KClass<PaymentViewModel>,
    private val fragment: Fragment,
    private val keyClass: KClass<PaymentViewModel>
) : (MavericksStateFactory<PaymentViewModel, PaymentState>) -> PaymentViewModel {

    override fun invoke(stateFactory: MavericksStateFactory<PaymentViewModel, PaymentState>): PaymentViewModel {
        // The context combines the host activity, the fragment's arguments and the fragment
        // itself; requireActivity throws if the fragment is detached, so this must run after
        // attachment.
        val viewModelContext = FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)

        // The stored view model is keyed by the name of keyClass, and stateFactory builds its
        // initial state.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PaymentState::class.java,
            viewModelContext,
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
