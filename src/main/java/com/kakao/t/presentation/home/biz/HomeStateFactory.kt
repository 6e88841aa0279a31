/*
 * Creates or retrieves a HomeState view model scoped to the host activity rather than the
 * fragment. invoke builds an ActivityViewModelContext from the activity and the fragment's
 * arguments, then asks MavericksViewModelProvider for the instance under keyProvider's key, so
 * callers in one activity with one key share it.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.presentation.home.HomeState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class HomeStateFactory<VM : MavericksViewModel<HomeState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyProvider: Function0<String>
) : Function1<MavericksStateFactory<VM, HomeState>, VM> {

    override fun invoke(stateFactory: MavericksStateFactory<VM, HomeState>): VM {
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attachment.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment.`_fragmentArgsProvider`()
            ),
            key = keyProvider(),
            initialStateFactory = stateFactory
        )
    }
}
