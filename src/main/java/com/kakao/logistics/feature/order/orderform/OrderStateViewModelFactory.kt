package com.kakao.logistics.feature.order.orderform

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import e8._fragmentArgsProvider
import yG.a_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

class OrderStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val key: () -> String,
) : (t_2) -> j0_2<*> {
    /**
     * Builds the OrderState view model; the key lambda is called on each invocation rather than
     * when the factory is constructed.
     */
    override fun invoke(stateFactory: t_2): j0_2<*> {
        return q0_2.get(
            viewModelClass.java,
            OrderState::class.java,
            a_2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            key.invoke(),
            false,
            stateFactory,
        )
    }
}
