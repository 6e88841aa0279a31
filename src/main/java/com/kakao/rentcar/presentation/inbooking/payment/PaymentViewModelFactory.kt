package com.kakao.rentcar.presentation.inbooking.payment

import androidx.fragment.app.Fragment
import viewmodel.FragmentArgsHelper
import viewmodel.MavericksViewModel
import viewmodel.MavericksViewModelFactory
import viewmodel.StateFactory
import viewmodel.ViewModelContext
import kotlin.reflect.KClass

internal class PaymentViewModelFactory(private val viewModelClass: KClass<*>, private val fragment: Fragment, private val keyClass: KClass<*>) : (StateFactory) -> MavericksViewModel<PaymentState> {
    override fun invoke(stateFactory: StateFactory): MavericksViewModel<PaymentState> {
        // requireActivity throws if the fragment is not attached, so invoke this only after
        // attachment.
        val activity = fragment.requireActivity()
        // The name passed comes from keyClass, not viewModelClass.
        return MavericksViewModelFactory.get(viewModelClass.java, PaymentState::class.java, ViewModelContext(activity, FragmentArgsHelper._fragmentArgsProvider(fragment), fragment), keyClass.java.getName(), initialStateFactory = stateFactory)
    }
}
