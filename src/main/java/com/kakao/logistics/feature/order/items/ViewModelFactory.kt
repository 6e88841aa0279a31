/*
 * Initializer that gets a view model scoped to the fragment's activity from
 * MavericksViewModelProvider, using the fragment's arguments and the given state factory. The key
 * is recomputed on each call. requireActivity throws if the fragment is not attached, so this must
 * run only while the fragment has an activity. The boolean passed is false.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.items

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class ViewModelFactory<VM : MavericksViewModel<OrderItemDialogState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val key: () -> String
) : (MavericksStateFactory<VM, OrderItemDialogState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, OrderItemDialogState>): VM {
        return MavericksViewModelProvider.get(
            this.viewModelClass.java,
            OrderItemDialogState::class.java,
            ActivityViewModelContext(this.fragment.requireActivity(), this.fragment._fragmentArgsProvider()),
            this.key.invoke(),
            false,
            stateFactory
        )
    }
}
