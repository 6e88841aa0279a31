/*
 * Builds or retrieves the AuthEnterCodeState view model through MavericksViewModelProvider. Its
 * context combines the host activity, the fragment's Mavericks arguments and the fragment itself.
 * The JVM name of nameClass is the key, and the supplied state factory creates the initial state.
 */
package com.brisavik.newbike.presentation.auth.entercode

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/** Creates the fragment-scoped view model for [AuthEnterCodeState]. */
@OptIn(InternalMavericksApi::class)
class ViewModelFactoryProvider<VM : MavericksViewModel<AuthEnterCodeState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val nameClass: KClass<VM>
) : Function1<MavericksStateFactory<VM, AuthEnterCodeState>, VM> {
    /**
     * requireActivity throws IllegalStateException while the fragment is detached, so this may
     * only run once the fragment is attached.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, AuthEnterCodeState>): VM {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AuthEnterCodeState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            nameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
