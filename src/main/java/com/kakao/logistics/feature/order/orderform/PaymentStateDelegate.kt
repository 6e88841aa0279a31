package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.payment.PaymentState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides a PaymentState view model, keyed by the key class name.
class PaymentStateDelegate<VM : MavericksViewModel<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (v_2<VM, PaymentState>) -> VM,
    private val keyClass: KClass<*>
) : l_2<Fragment, VM>() {
    /**
     * Uses keyClass's JVM name as the key, the same form PaymentStateFactory passes to S_2.get.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> = j_2.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        { keyClass.java.name },
        PaymentState::class,
        persistState,
        initializer
    )
}
