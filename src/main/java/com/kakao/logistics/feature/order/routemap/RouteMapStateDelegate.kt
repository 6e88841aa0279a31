package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RouteMapStateDelegate(
    private val viewModelClass: KClass<*>,
    private val keepAlive: Boolean,
    private val factory: (v_2) -> MavericksViewModel<*>,
    private val keyClass: KClass<*>,
) : l_2() {
    /**
     * The key matches RouteMapStateFactory's only when both receive the same keyClass. The state
     * type is always RouteMapState.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<*> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RouteMapStateKeyProvider(keyClass),
            RouteMapState::class,
            keepAlive,
            factory,
        )
}
