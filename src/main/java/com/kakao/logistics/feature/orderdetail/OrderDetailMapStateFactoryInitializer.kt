/*
 * Creates or fetches the map view model through the Mavericks provider, scoped to the fragment
 * rather than its activity. The key is the JVM name of mapViewModelClass, which is what
 * MapViewModelKeyProvider returns for the same class, so the delegate and the initializer refer to
 * one instance when given the same class.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import app.orderdetail.OrderDetailMapViewModel
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass

private class OrderDetailMapStateFactoryInitializer(private val viewModelClass: KClass<OrderDetailMapViewModel>, private val fragment: Fragment, private val mapViewModelClass: KClass<OrderDetailMapViewModel>) : (MavericksStateFactory<OrderDetailMapViewModel, OrderDetailMapState>) -> MavericksViewModel<OrderDetailMapState> {
    override fun invoke(stateFactory: MavericksStateFactory<OrderDetailMapViewModel, OrderDetailMapState>): MavericksViewModel<OrderDetailMapState> {
        // Passing false as forExistingViewModel lets the provider build the view model from
        // stateFactory when none is stored under the key.
        return MavericksViewModelProvider.get(viewModelClass.java, OrderDetailMapState::class.java, FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment), mapViewModelClass.java.name, false, stateFactory)
    }
}
