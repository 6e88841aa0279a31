package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides an OrderState view model, keyed by the given key provider.
class OrderStateDelegate<VM : MavericksViewModel<OrderState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (v_2<VM, OrderState>) -> VM,
    private val keyProvider: () -> String
) : l_2<Fragment, VM>() {
    /**
     * The key provider is handed over uncalled, so the key is whatever it returns when invoked,
     * not a value fixed when this delegate is built.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> = j_2.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        keyProvider,
        OrderState::class,
        persistState,
        initializer
    )
}
