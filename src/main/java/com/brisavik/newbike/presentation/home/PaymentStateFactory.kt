/*
 * Gets or creates a PaymentState view model scoped to a fragment through
 * MavericksViewModelProvider, using the binary name of nameClass as the key, so instances given
 * the same nameClass resolve the same key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

public class PaymentStateFactory<VM : MavericksViewModel<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>
) : Function1<MavericksStateFactory<VM, PaymentState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, PaymentState>): VM {
        // requireActivity throws if the fragment is detached, so invoke must run while it is
        // attached.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PaymentState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            nameClass.java.name,
            false,
            stateFactory
        )
    }
}
