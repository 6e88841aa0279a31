/*
 * Creates or fetches a Mavericks view model for State through the internal provider API, hence the
 * opt-in, with a context built from the fragment's activity, its arguments and the fragment
 * itself. The key is the name class's JVM name, so calls with the same name class and activity get
 * the same instance, and the given state factory supplies the initial state.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.riding

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class StateViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<State>>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>
) : (MavericksStateFactory<MavericksViewModel<State>, State>) -> MavericksViewModel<State> {

    override fun invoke(
        stateFactory: MavericksStateFactory<MavericksViewModel<State>, State>
    ): MavericksViewModel<State> {
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = State::class.java,
            viewModelContext = FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            key = nameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
