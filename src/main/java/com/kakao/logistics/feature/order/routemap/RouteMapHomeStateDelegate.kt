package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RouteMapHomeStateDelegate(
    private val viewModelClass: KClass<*>,
    private val keepAlive: Boolean,
    private val factory: (v_2) -> MavericksViewModel<*>,
    private val keyClass: KClass<*>,
) : l_2() {
    /**
     * The key is keyClass's JVM name, which is the same string RouteMapHomeStateFactory uses when
     * both are given the same keyClass. The state type is always RouteMapHomeState.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<*> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RouteMapHomeStateKeyProvider(keyClass),
            RouteMapHomeState::class,
            keepAlive,
            factory,
        )
}
