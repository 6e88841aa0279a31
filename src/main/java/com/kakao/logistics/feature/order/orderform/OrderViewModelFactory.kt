/*
 * Creates Mavericks view models over OrderState that are scoped to the fragment's activity. The
 * key supplied by keyProvider decides which instance is returned, so calls with the same class and
 * key in one activity share a view model.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass

/**
 * This uses Mavericks internals, which explains the file-level opt-in above.
 */
class OrderViewModelFactory<VM : MavericksViewModel<OrderState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyProvider: () -> String,
) : Function1<MavericksStateFactory<VM, OrderState>, VM> {
    /**
     * keyProvider is read on every call, so a provider that returns a different key yields a
     * separate instance.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, OrderState>): VM {
        // The view model is scoped to the hosting activity
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = OrderState::class.java,
            viewModelContext = ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
            key = keyProvider(),
            initialStateFactory = stateFactory
        )
    }
}
