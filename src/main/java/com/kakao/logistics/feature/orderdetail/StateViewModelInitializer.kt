/*
 * Builds or retrieves an OrderDetailState view model through MavericksViewModelProvider, scoped to
 * the hosting activity rather than to the fragment.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class StateViewModelInitializer<VM : MavericksViewModel<OrderDetailState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<VM, OrderDetailState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, OrderDetailState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            OrderDetailState::class.java,
            ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
            keyProvider(),
            initialStateFactory = stateFactory
        )
}
