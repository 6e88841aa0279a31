/*
 * Serves as the view model factory function for Mavericks. Given a state factory, it fetches or
 * creates the view model through MavericksViewModelProvider, in a fragment context built from the
 * host activity, the fragment's arguments and the fragment itself.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.aml

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class AmlEddViewModelFactory<VM : MavericksViewModel<AmlEddState>>(
    private val viewModelKClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelClass: KClass<*>
) : (MavericksStateFactory<VM, AmlEddState>) -> VM {
    /**
     * requireActivity throws if the fragment is detached. The key is the Java name of
     * viewModelClass, the same form ViewModelClassName produces, so both agree when given the same
     * class.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, AmlEddState>) =
        MavericksViewModelProvider.get(
            viewModelKClass.java,
            AmlEddState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelClass.java.name,
            false,
            stateFactory
        )
}
