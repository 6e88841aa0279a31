/*
 * Fetches or creates a view model with OrderState state through MavericksViewModelProvider in an
 * ActivityViewModelContext. This scopes it to the hosting activity, so fragments that pass the
 * same key get one instance.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass

/**
 * viewModelClass is untyped, so its cast to an OrderState view model class is checked only when it
 * is used at runtime.
 */
class OrderStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String,
) : (MavericksStateFactory<MavericksViewModel<OrderState>, OrderState>) -> MavericksViewModel<*> {
    /**
     * requireActivity throws if the fragment is detached, and keyProvider runs on every call.
     * stateFactory builds the initial OrderState only when no instance exists under that key.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<OrderState>, OrderState>) =
        MavericksViewModelProvider.get<MavericksViewModel<OrderState>, OrderState>(
            viewModelClass.java as Class<out MavericksViewModel<OrderState>>,
            OrderState::class.java,
            ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
            keyProvider(),
            initialStateFactory = stateFactory,
        )
}
