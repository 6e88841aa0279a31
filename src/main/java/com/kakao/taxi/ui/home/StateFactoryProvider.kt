/*
 * Creates or retrieves a fragment-scoped Mavericks view model that holds
 * AfterDispatchingFragmentState, using the state factory the Mavericks delegate supplies. It
 * serves as the creation function that ViewModelDelegate passes on.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import kotlin.reflect.KClass

class StateFactoryProvider<VM : MavericksViewModel<AfterDispatchingFragmentState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyViewModelClass: KClass<VM>
) : (MavericksStateFactory<VM, AfterDispatchingFragmentState>) -> VM {

    override fun invoke(factory: MavericksStateFactory<VM, AfterDispatchingFragmentState>): VM {
        // A fresh fragment context is built from requireActivity, which throws when the fragment
        // is detached, plus the fragment arguments and the fragment itself. The key is the Java
        // name of keyViewModelClass. false means an existing instance is not required, so one is
        // created when absent.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AfterDispatchingFragmentState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyViewModelClass.java.name,
            false,
            factory
        )
    }
}
