/*
 * Creates or retrieves a map-state view model through MavericksViewModelProvider, scoped to the
 * fragment rather than its activity. Its function type matches the initializer that
 * MapStateViewModelDelegate accepts, and it receives the state factory the library supplies.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import kotlin.reflect.KClass

class MapStateViewModelInitializer<VM : MavericksViewModel<OrderDetailMapState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<out MavericksViewModel<OrderDetailMapState>>
) : (MavericksStateFactory<VM, OrderDetailMapState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, OrderDetailMapState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            OrderDetailMapState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
}
