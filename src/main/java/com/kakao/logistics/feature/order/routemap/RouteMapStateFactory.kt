package com.kakao.logistics.feature.order.routemap

import M5.K_2
import M5.S_2
import M5.h_2
import M5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class RouteMapStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2) -> K_2<*> {
    /**
     * The key is keyClass's JVM name, not viewModelClass's. The fragment must be attached, or
     * requireActivity throws IllegalStateException.
     */
    override fun invoke(stateFactory: v_2) =
        S_2.get<K_2<RouteMapState>, RouteMapState>(
            viewModelClass.java,
            RouteMapState::class.java,
            h_2(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
}
