/*
 * Finds a PaymentState ViewModel for a nested fragment. It walks up the parent fragments looking
 * for an instance stored under viewModelClass's name. Only if none is found does it create one
 * scoped to the top-most parent. Lookups pass true so that a miss throws, while creation passes
 * false together with the state factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class ViewModelFactoryLambda<VM : MavericksViewModel<PaymentState>>(private val fragment: Fragment, private val kClass: KClass<VM>, private val viewModelClass: KClass<*>) : (MavericksStateFactory<VM, PaymentState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, PaymentState>): VM {
        // A fragment with no parent has nowhere to search or store a ViewModel, so it fails at
        // once.
        if (fragment.parentFragment == null)
            throw ViewModelDoesNotExistException("There is no parent fragment for ${fragment::class.java.name} so view model ${kClass.java.name} could not be found.")

        // The receiver parent acts as the store owner, while the arguments come from the child
        // fragment.
        fun Fragment.findParentViewModel(viewModelClass: KClass<*>, activity: FragmentActivity): VM = MavericksViewModelProvider.get(
                kClass.java, PaymentState::class.java,
                FragmentViewModelContext(activity, fragment._fragmentArgsProvider(), this), viewModelClass.java.name,
                true
        )

        // Try to find the ViewModel among parent fragments
        var parentFragment = fragment.parentFragment
        while (parentFragment != null) {
            try {
                return parentFragment.findParentViewModel(viewModelClass, fragment.requireActivity())
            } catch (ignore: ViewModelDoesNotExistException) {
                // not owned by this parent, look further up
            }
            // For a fragment C inside B inside A, the search tries B, then A, then stops.
            parentFragment = parentFragment.parentFragment
        }

        // Can't find it among fragments. Create one using the top-most parent fragment
        var storeOwnerFragment = fragment.parentFragment
        // This climbs to the root-most parent fragment. The `!!` below holds because the check at
        // the top guarantees at least one parent.
        while (storeOwnerFragment?.parentFragment != null) {
            storeOwnerFragment = storeOwnerFragment.parentFragment
        }

        val activity = fragment.requireActivity()
        val viewModelContext = FragmentViewModelContext(activity, fragment._fragmentArgsProvider(), storeOwnerFragment!!)
        return MavericksViewModelProvider.get(
                kClass.java, PaymentState::class.java,
                viewModelContext, viewModelClass.java.name,
                false,
                stateFactory
        )
    }
}
