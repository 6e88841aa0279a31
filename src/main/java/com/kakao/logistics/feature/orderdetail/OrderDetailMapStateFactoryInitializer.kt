package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import e8._fragmentArgsProvider
import e8.g_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

private class OrderDetailMapStateFactoryInitializer(private val viewModelClass: KClass<OrderDetailMapViewModel>, private val fragment: Fragment, private val mapViewModelClass: KClass<OrderDetailMapViewModel>) : (t_2) -> j0_2<OrderDetailMapState> {
    override fun invoke(stateFactory: t_2): j0_2<OrderDetailMapState> {
        // Keyed by mapViewModelClass's JVM name, the same string MapViewModelKeyProvider returns
        // for that class. requireActivity throws if the fragment is detached.
        return q0_2.get(viewModelClass.java, OrderDetailMapState::class.java, g_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment), mapViewModelClass.java.name, false, stateFactory)
    }
}
