/*
 * Gets or creates the Mavericks view model for AmlEddState scoped to a fragment. It builds a
 * FragmentViewModelContext from the fragment's activity, arguments and the fragment itself. The
 * view model is keyed by the key class's JVM name, and the supplied factory produces the initial
 * state.
 */
package com.kakao.t.platform_v2.aml

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class AmlEddStateViewModelProvider<VM : MavericksViewModel<AmlEddState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, AmlEddState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, AmlEddState>): VM {
        // requireActivity throws unless the fragment is attached, so this must run after
        // attachment. The false flag means an existing view model is not required, so one is
        // created if absent.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AmlEddState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            stateFactory
        )
    }
}
