/*
 * Supplies a BelveRoState view model to a child fragment by first searching the fragment's
 * ancestors for an instance that already exists, and otherwise creating one owned by the outermost
 * ancestor. The search asks MavericksViewModelProvider for an existing model keyed by the name of
 * viewModelNameClass, and moves up one parent each time that lookup throws
 * ViewModelDoesNotExistException. Creation uses the given state factory against the root fragment,
 * so later lookups from any descendant in that tree find the same instance.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.airbnb.mvrx.InternalMavericksApi
import androidx.fragment.app.Fragment

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState

import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class BelveRoViewModelFactory<VM : MavericksViewModel<BelveRoState>>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<VM>,
    private val viewModelNameClass: KClass<*>
) : Function1<MavericksStateFactory<VM, BelveRoState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, BelveRoState>): VM {
        // A fragment with no parent fails at once, because both the ancestor search and the root
        // walk start from the parent.
        val parentFragment = if (fragment.parentFragment == null) {
            throw ViewModelDoesNotExistException(
                "There is no parent fragment for ${fragment::class.java.name} so view model ${viewModelClass.java.name} could not be found."
            )
        } else {
            fragment.parentFragment
        }
        var current = parentFragment
        
        // Look for an existing view model in each ancestor fragment, nearest first.
        while (current != null) {
            try {
                val context = FragmentViewModelContext(
                    fragment.requireActivity(),
                    fragment._fragmentArgsProvider(),
                    current
                )
                // The trailing true asks only for an existing model, so a miss throws and the
                // catch moves on to the next ancestor instead of creating one here.
                return MavericksViewModelProvider.get(
                    viewModelClass.java,
                    BelveRoState::class.java,
                    context,
                    viewModelNameClass.java.name,
                    true
                )
            } catch (e: ViewModelDoesNotExistException) {
                current = current.parentFragment
            }
        }
        // From here on, just try to initialize the view model.
        var root = fragment.parentFragment
        // For a chain child, A, B where B has no parent, root starts at A and ends at B.
        while (root?.parentFragment != null) {
            root = root?.parentFragment
        }

        // root cannot be null here, because the parent was found to be non-null at the start.
        val context = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            root!!
        )

        return MavericksViewModelProvider.get(
            viewModelClass.java,
            BelveRoState::class.java,
            context,
            viewModelNameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
