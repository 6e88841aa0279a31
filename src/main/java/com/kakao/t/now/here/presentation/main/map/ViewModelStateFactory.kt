/*
 * Creates the view model for the delegate. It builds an activity-scoped view model context from
 * the fragment's activity and arguments. It then asks MavericksViewModelProvider for the view
 * model of the given class under the supplied key, using the passed state factory for the initial
 * state.
 */
package com.kakao.t.now.here.presentation.main.map

import com.airbnb.mvrx.InternalMavericksApi
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class ViewModelStateFactory<VM : MavericksViewModel<NowHereMainState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val key: () -> String
) : (MavericksStateFactory<VM, NowHereMainState>) -> VM {
    override fun invoke(
        stateFactory: MavericksStateFactory<VM, NowHereMainState>,
    ): VM {
        // requireActivity throws if the fragment is not attached to an activity, so this must only
        // be invoked while the fragment is attached.
        val viewModelContext = ActivityViewModelContext(
            activity = fragment.requireActivity(),
            args = fragment._fragmentArgsProvider()
        )
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = NowHereMainState::class.java,
            viewModelContext = viewModelContext,
            key = key(),
            initialStateFactory = stateFactory,
        )
    }

}
