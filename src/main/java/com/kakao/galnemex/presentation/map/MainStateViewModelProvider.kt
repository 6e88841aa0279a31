/*
 * Builds or fetches a MainState view model scoped to the fragment's host activity. Mavericks
 * passes in its state factory, and this asks MavericksViewModelProvider.get for the instance
 * through an ActivityViewModelContext. As a result, fragments in the same activity that ask with
 * the same key share one instance.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class MainStateViewModelProvider<VM : MavericksViewModel<MainState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String,
) : (MavericksStateFactory<VM, MainState>) -> VM {
    /**
     * requireActivity throws if the fragment is not attached, so this must run only after
     * attachment. keyFactory is called again on every invoke.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, MainState>): VM {
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = MainState::class.java,
            initialStateFactory = stateFactory,
            viewModelContext = ActivityViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
            ),
            key = keyFactory(),
        )
    }
}
