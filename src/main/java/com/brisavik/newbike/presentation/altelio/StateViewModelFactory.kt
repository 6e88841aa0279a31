/*
 * Gets or creates a Mavericks view model of State for a fragment, within the fragment's activity
 * context, and passes on the given state factory to build its first State. The opt-in allows
 * Mavericks APIs marked internal, such as _fragmentArgsProvider.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.altelio

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class StateViewModelFactory(
    private val viewModelClass: KClass<MavericksViewModel<State>>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : (MavericksStateFactory<MavericksViewModel<State>, State>) -> MavericksViewModel<State> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<State>, State>): MavericksViewModel<State> {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            State::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelNameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
