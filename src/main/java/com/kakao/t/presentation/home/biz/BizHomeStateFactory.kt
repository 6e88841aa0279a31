/*
 * Creates or retrieves a BizHomeState view model scoped to one fragment, acting as the state
 * factory given to the delegate. invoke builds a FragmentViewModelContext from the fragment's
 * activity, arguments and the fragment itself, then asks MavericksViewModelProvider for the
 * instance.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class BizHomeStateFactory<VM : MavericksViewModel<BizHomeState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyViewModelClass: KClass<*>
) : Function1<MavericksStateFactory<VM, BizHomeState>, VM> {

    override fun invoke(stateFactory: MavericksStateFactory<VM, BizHomeState>): VM {
        // requireActivity throws if the fragment is not attached. The key is keyViewModelClass's
        // Java name, the same string BizHomeStateKeyProvider returns, so both name one instance.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = BizHomeState::class.java,
            viewModelContext = FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment.`_fragmentArgsProvider`(),
                fragment = fragment
            ),
            key = keyViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
