package com.kakao.logistics.feature.order.routemap

import M5.K_2
import M5.S_2
import M5.h_2
import M5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class RouteMapHomeStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2) -> K_2<*> {
    /**
     * Unlike the OrderState factory, the key is keyClass's JVM name rather than a provider, and
     * h_2 also gets the fragment. requireActivity throws if the fragment is detached.
     */
    override fun invoke(stateFactory: v_2) =
        S_2.get<K_2<RouteMapHomeState>, RouteMapHomeState>(
            viewModelClass.java,
            RouteMapHomeState::class.java,
            h_2(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
}
