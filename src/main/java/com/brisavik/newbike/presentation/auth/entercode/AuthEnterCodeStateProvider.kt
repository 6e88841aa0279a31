/*
 * Builds the enter-code view model on request: invoking it with a state factory asks Mavericks for
 * a view model of the given class, with AuthEnterCodeState as its state, scoped to the fragment.
 * The file-level opt-in allows the internal Mavericks members used here.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

// Creates the view model in a fragment-scoped context, keyed by the view model class name.
private class AuthEnterCodeStateProvider<VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, AuthEnterCodeState>) -> VM {
    /**
     * Needs an attached fragment, because requireActivity throws otherwise.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, AuthEnterCodeState>): VM {
        // The store key is the name of keyClass, not of viewModelClass.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AuthEnterCodeState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            (keyClass.java).getName(),
            initialStateFactory = stateFactory
        )
    }
}
