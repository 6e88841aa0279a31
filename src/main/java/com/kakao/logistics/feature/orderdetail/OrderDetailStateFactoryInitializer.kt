package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import e8._fragmentArgsProvider
import yG.a_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

private class OrderDetailStateFactoryInitializer(private val viewModelClass: KClass<OrderDetailViewModel>, private val fragment: Fragment, private val keyProvider: () -> String) : (t_2) -> j0_2<OrderDetailState> {
    override fun invoke(stateFactory: t_2): j0_2<OrderDetailState> {
        // keyProvider runs on every call rather than at construction. requireActivity throws if
        // the fragment is detached.
        return q0_2.get(viewModelClass.java, OrderDetailState::class.java, a_2(fragment.requireActivity(), fragment._fragmentArgsProvider()), keyProvider(), false, stateFactory)
    }
}
