/*
 * Fetches or creates an activity-scoped Mavericks view model holding OrderState, in the shape of
 * the createViewModel function a Mavericks delegate expects. Each invocation builds an
 * ActivityViewModelContext from the host activity and the fragment's arguments, evaluates the key
 * lambda, and passes these with the state factory to MavericksViewModelProvider.get.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass

class OrderStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val key: () -> String,
) : (MavericksStateFactory<MavericksViewModel<OrderState>, OrderState>) -> MavericksViewModel<*> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<OrderState>, OrderState>): MavericksViewModel<*> {
        // requireActivity throws IllegalStateException when the fragment is not attached; the
        // unchecked cast relies on viewModelClass naming a view model of OrderState, and false
        // lets the provider create a new one.
        return MavericksViewModelProvider.get(
            viewModelClass.java as Class<out MavericksViewModel<OrderState>>,
            OrderState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            key.invoke(),
            false,
            stateFactory,
        )
    }
}
