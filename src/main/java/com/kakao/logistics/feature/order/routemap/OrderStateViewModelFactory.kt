package com.kakao.logistics.feature.order.routemap

import M5.K_2
import M5.S_2
import M5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass

class OrderStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String,
) : (v_2) -> K_2<*> {
    /**
     * Call only while the fragment is attached, because requireActivity throws
     * IllegalStateException otherwise. keyProvider is read again on every call.
     */
    override fun invoke(stateFactory: v_2) =
        S_2.get<K_2<OrderState>, OrderState>(
            viewModelClass.java,
            OrderState::class.java,
            M5.a_2(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment)),
            keyProvider(),
            initialStateFactory = stateFactory,
        )
}
