package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class OrderStateViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val keepAlive: Boolean,
    private val factory: (v_2) -> MavericksViewModel<*>,
    private val keyProvider: () -> String,
) : l_2() {
    /**
     * Kotlin calls this when the delegated property is initialised on a fragment. The state type
     * is always OrderState, and keyProvider is read through ViewModelKeyProvider.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<*> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelKeyProvider(keyProvider),
            OrderState::class,
            keepAlive,
            factory,
        )
}
