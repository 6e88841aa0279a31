/*
 * Creates or fetches the HomeState view model for a fragment, scoped to its host activity.
 * Mavericks invokes it with a state factory; it builds an ActivityViewModelContext from the
 * activity and the fragment's Mavericks arguments. It then asks MavericksViewModelProvider for the
 * instance stored under the current key.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class HomeStateViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<HomeState>>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>) -> MavericksViewModel<HomeState> {

    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>): MavericksViewModel<HomeState> {
        @Suppress("UNCHECKED_CAST")
        val cls = viewModelClass.java as Class<MavericksViewModel<HomeState>>
        // requireActivity throws IllegalStateException when the fragment is detached, so this may
        // run only after attachment.
        val requireActivity = fragment.requireActivity()
        val fragmentArgs = fragment._fragmentArgsProvider()
        val viewModelContext = ActivityViewModelContext(requireActivity, fragmentArgs)
        // The key is evaluated on each call and the context spans the activity, so fragments
        // sharing a key in one activity share this view model.
        return MavericksViewModelProvider.get(cls, HomeState::class.java, viewModelContext, keyProvider(), initialStateFactory = stateFactory)
    }
}
