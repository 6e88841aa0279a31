/*
 * Builds or reuses a payment view model through MavericksViewModelProvider, scoped with a
 * FragmentViewModelContext made from the fragment, its activity and its arguments. The provider
 * key is keyClass's JVM name, which matches the key PaymentViewModelDelegate derives. The supplied
 * state factory is used only when a new instance needs its initial state.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.payment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class PaymentViewModelFactory(private val viewModelClass: KClass<out MavericksViewModel<PaymentState>>, private val fragment: Fragment, private val keyClass: KClass<*>) : (MavericksStateFactory<MavericksViewModel<PaymentState>, PaymentState>) -> MavericksViewModel<PaymentState> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<PaymentState>, PaymentState>): MavericksViewModel<PaymentState> {
        // requireActivity throws if the fragment is not attached, so this must run after
        // attachment.
        val activity = fragment.requireActivity()
        return MavericksViewModelProvider.get(viewModelClass.java, PaymentState::class.java, FragmentViewModelContext(activity, fragment._fragmentArgsProvider(), fragment), keyClass.java.getName(), initialStateFactory = stateFactory)
    }
}
