/*
 * Gets or creates a Mavericks view model with SharingMainState, scoped to the fragment's host
 * activity and arguments. Its function type matches the viewModelFactory that
 * StateViewModelDelegateProvider expects, so the two can be combined.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class StateViewModelFactory<VM : MavericksViewModel<SharingMainState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : (MavericksStateFactory<VM, SharingMainState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, SharingMainState>): VM {
        // The key is viewModelNameClass's name, so it is shared by everyone using that class.
        // False lets stateFactory create the instance when none exists. requireActivity throws if
        // the fragment is detached.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            SharingMainState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelNameClass.java.name,
            false,
            stateFactory
        )
    }
}
