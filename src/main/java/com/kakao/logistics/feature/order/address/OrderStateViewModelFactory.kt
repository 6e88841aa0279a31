/*
 * Resolves an OrderState view model when Mavericks calls it with a state factory. It builds an
 * ActivityViewModelContext from the fragment's activity and arguments. It then asks
 * MavericksViewModelProvider for viewModelClass under the key that keyProvider returns on that
 * call.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.address

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass

/** Creates the activity-scoped order view model for the fragment. */
class OrderStateViewModelFactory<VM : MavericksViewModel<OrderState>>(
    val viewModelClass: KClass<VM>,
    val fragment: Fragment,
    val keyProvider: () -> String
) :
    (MavericksStateFactory<VM, OrderState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, OrderState>): VM {
        // No fragment is given, so the view model is tied to the activity, and its fragments that
        // use the same key share it.
        val viewModelContext =
            ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider())
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            OrderState::class.java,
            viewModelContext,
            keyProvider.invoke(),
            false,
            stateFactory
        )
    }
}
