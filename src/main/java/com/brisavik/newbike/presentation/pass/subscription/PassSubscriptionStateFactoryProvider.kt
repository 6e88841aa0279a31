/*
 * Gets or creates a Mavericks view model with PassSubscriptionState, scoped through a context made
 * of the fragment's activity, its arguments and the fragment. The instance is stored under
 * keyClass's fully qualified name, so callers with the same key class share it. The state factory
 * runs only when nothing is stored yet.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.subscription

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

private class PassSubscriptionStateFactoryProvider<VM : MavericksViewModel<PassSubscriptionState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<VM>,
) : (MavericksStateFactory<VM, PassSubscriptionState>) -> MavericksViewModel<PassSubscriptionState>
{
    override fun invoke(
        stateFactory: MavericksStateFactory<VM, PassSubscriptionState>
    ): MavericksViewModel<PassSubscriptionState> {
        // requireActivity throws when the fragment is detached, so call invoke only after
        // attachment.
        val viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        )

        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = PassSubscriptionState::class.java,
            viewModelContext = viewModelContext,
            key = keyClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
