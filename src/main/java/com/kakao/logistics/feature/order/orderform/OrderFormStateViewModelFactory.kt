package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import l5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Builds the view model for OrderFormState, naming it by nameClass rather than by viewModelClass.
 */
internal class OrderFormStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (v_2) -> MavericksViewModel<*> {
    /**
     * Calls requireActivity on every invocation, so it throws IllegalStateException if the
     * fragment is not attached.
     */
    override fun invoke(stateFactory: v_2): MavericksViewModel<*> =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            OrderFormState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
            nameClass.java.name,
            false,
            stateFactory)
}
