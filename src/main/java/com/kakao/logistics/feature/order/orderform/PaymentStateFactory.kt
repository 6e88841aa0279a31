package com.kakao.logistics.feature.order.orderform

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.payment.PaymentState
import kotlin.reflect.KClass

// Creates the PaymentState view model in the context of the fragment's activity.
class PaymentStateFactory<VM : K_2<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (v_2<VM, PaymentState>) -> VM {
    /**
     * requireActivity() throws IllegalStateException when the fragment is detached, so this must
     * only run while it is attached.
     */
    override fun invoke(stateFactory: v_2<VM, PaymentState>): VM {
        // The key is keyClass's JVM name, matching the form PaymentStateDelegate uses.
        return S_2.get(
            viewModelClass.java,
            PaymentState::class.java,
            h_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            stateFactory = stateFactory
        )
    }
}
