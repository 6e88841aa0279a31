/*
 * Gets or creates a HomeBottomSheetState view model through MavericksViewModelProvider, keyed by
 * the binary name of nameClass. Its type matches the creation function
 * HomeBottomSheetStateDelegate takes, and the caller supplies the state factory.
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

public class HomeBottomSheetStateFactory<VM : MavericksViewModel<HomeBottomSheetState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>
) : Function1<MavericksStateFactory<VM, HomeBottomSheetState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, HomeBottomSheetState>): VM {
        // requireActivity throws if the fragment is not attached, so this must run while it is
        // attached. The false argument lets the provider create the view model rather than require
        // an existing one.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            HomeBottomSheetState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            nameClass.java.name,
            false,
            stateFactory
        )
    }
}
