/*
 * Gets a Mavericks view model that holds SearchResultContainerState, through a
 * FragmentViewModelContext built from the fragment, its activity and its arguments. The lookup key
 * is the name of keyClass, so calls made with the same key class ask the provider for the same
 * stored view model. The given state factory supplies the initial state.
 */
package com.kakao.t.library.placesearch.ui

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class StateViewModelFactory<VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<VM, SearchResultContainerState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, SearchResultContainerState>): VM {
        // requireActivity throws unless the fragment is attached, so this factory must only be
        // invoked while the fragment has an activity.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            SearchResultContainerState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            stateFactory
        )
    }
}
