package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import l5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass

class OrderStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String,
) : (v_2) -> MavericksViewModel<*> {
    /**
     * Call only while the fragment is attached, because requireActivity throws
     * IllegalStateException otherwise. keyProvider is read again on every call.
     */
    override fun invoke(stateFactory: v_2) =
        MavericksViewModelProvider.get<MavericksViewModel<OrderState>, OrderState>(
            viewModelClass.java,
            OrderState::class.java,
            M5.a_2(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment)),
            keyProvider(),
            initialStateFactory = stateFactory,
        )
}
