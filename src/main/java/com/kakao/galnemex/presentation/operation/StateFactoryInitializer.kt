/*
 * Builds or retrieves the OperationState view model for a fragment through Mavericks, taking the
 * initial state from a state factory it is handed. The view model context joins the host activity,
 * the fragment's arguments and the fragment itself, and the key is derived from a separate name
 * class rather than the view model type.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class StateFactoryInitializer<VM : MavericksViewModel<OperationState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : (MavericksStateFactory<VM, OperationState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, OperationState>): VM {
        // requireActivity throws unless the fragment is attached, so invoke must run after
        // attachment.
        val viewModelContext =
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        // The key is the name class's JVM name, so requests with the same name class in one store
        // resolve to the same view model.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            OperationState::class.java,
            viewModelContext,
            viewModelNameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
