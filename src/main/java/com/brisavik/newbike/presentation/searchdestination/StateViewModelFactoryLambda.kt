/*
 * Gets or creates a Mavericks view model whose state is ReturnZoneState for a fragment. It builds
 * a fragment-scoped view-model context from the host activity, the fragment's arguments and the
 * fragment itself. It then asks the provider for the instance stored under the key class's name,
 * with the given state factory supplying the initial state.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.searchdestination

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

public class StateViewModelFactoryLambda<VM : MavericksViewModel<ReturnZoneState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : Function1<MavericksStateFactory<VM, ReturnZoneState>, VM> {
    @OptIn(InternalMavericksApi::class)
    override fun invoke(stateFactory: MavericksStateFactory<VM, ReturnZoneState>): VM {
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attachment.
        val activityContext = fragment.requireActivity()
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = ReturnZoneState::class.java,
            viewModelContext =
                FragmentViewModelContext(
                    activityContext,
                    fragment._fragmentArgsProvider(),
                    fragment,
                ),
            key = keyClass.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
