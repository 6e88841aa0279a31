/*
 * Finds or creates the PostBookingMainViewModel for a child fragment by walking up its parent
 * fragments. invoke first asks each ancestor, innermost first, for an existing instance stored
 * under viewModelNameClass's name, and moves on whenever Mavericks reports that none exists. If no
 * ancestor has one, it creates the instance with the given state factory on the outermost
 * ancestor, where later lookups from any descendant will find it.
 */
@file:OptIn(InternalMavericksApi::class)

package com.kakao.rentcar.presentation.postbooking.info.dashboard

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelDoesNotExistException
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainState
import kotlin.reflect.KClass
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainViewModel

class ParentViewModelFactory(
    private val fragment: Fragment,
    private val viewModelClass: KClass<PostBookingMainViewModel>,
    private val viewModelNameClass: KClass<PostBookingMainViewModel>
) : Function1<MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>, PostBookingMainViewModel> {

    override fun invoke(
        stateFactory: MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>
    ): PostBookingMainViewModel {
        // A fragment without a parent cannot be scoped this way, so the lookup fails immediately
        // with a ViewModelDoesNotExistException.
        if (fragment.parentFragment == null) {
            throw ViewModelDoesNotExistException(
                "There is no parent fragment for " + fragment.javaClass.name + " so view model " +
                    viewModelClass.java.name + " could not be found."
            )
        }

        // Look for an existing view model on each parent fragment, innermost first.
        var currentParentFragment: Fragment? = fragment.parentFragment
        val viewModelName = viewModelNameClass.java.name
        while (currentParentFragment != null) {
            try {
                // The final true asks only for an existing instance, and the catch below handles
                // an ancestor that has none. The context pairs the child fragment's arguments with
                // the ancestor as the owner.
                val viewModel = MavericksViewModelProvider.get(
                    viewModelClass.java,
                    PostBookingMainState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        fragment._fragmentArgsProvider(),
                        currentParentFragment
                    ),
                    viewModelName,
                    true
                )
                return viewModel
            } catch (ignore: ViewModelDoesNotExistException) {
                // Keep searching up the fragment hierarchy.
                currentParentFragment = currentParentFragment?.parentFragment
            }
        }

        // If the viewModel is never created, create it on the topmost parent fragment.
        var topDownParentFragment = fragment.parentFragment
        // Example: for a fragment inside B, which sits inside A, the search above tries B and then
        // A, and this loop stops at A because A has no parent.
        while (topDownParentFragment?.parentFragment != null) {
            // Keep searching up the fragment hierarchy.
            topDownParentFragment = topDownParentFragment.parentFragment
        }

        // The check at the top guarantees that a parent exists, so topDownParentFragment cannot be
        // null at this point.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PostBookingMainState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                topDownParentFragment!!
            ),
            viewModelNameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
