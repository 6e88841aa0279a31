/*
 * Fetches or creates a SearchResultContainerState view model owned by the given fragment itself
 * rather than by any ancestor. The context pairs the fragment's activity and arguments with the
 * fragment as owner. The provider keys the model by the name of viewModelNameClass, so repeated
 * calls for the same fragment and key return one instance. The stateFactory is used to build the
 * initial state only when no such model exists yet.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.airbnb.mvrx.InternalMavericksApi
import androidx.fragment.app.Fragment

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.library.placesearch.ui.SearchResultContainerState

import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class SearchResultContainerViewModelFactory<VM : MavericksViewModel<SearchResultContainerState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : Function1<MavericksStateFactory<VM, SearchResultContainerState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, SearchResultContainerState>): VM {
        val context = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        )

        return MavericksViewModelProvider.get(
            viewModelClass.java,
            SearchResultContainerState::class.java,
            context,
            viewModelNameClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
