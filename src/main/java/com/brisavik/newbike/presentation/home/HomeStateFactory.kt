/*
 * Used as a viewModelProvider, this builds or fetches a view model that holds HomeState for one
 * fragment. Invoke wraps the fragment's activity, its arguments and the fragment itself in a
 * FragmentViewModelContext. It then asks MavericksViewModelProvider for the instance keyed by the
 * class name of viewModelClassForName.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class HomeStateFactory<VM : MavericksViewModel<HomeState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelClassForName: KClass<*>,
) : Function1<MavericksStateFactory<VM, HomeState>, VM> {

    override fun invoke(stateFactory: MavericksStateFactory<VM, HomeState>): VM {
        // requireActivity throws IllegalStateException if the fragment is not yet attached, so
        // invoke must run only after attachment.
        val viewModelContext = FragmentViewModelContext(
            activity = fragment.requireActivity(),
            args = fragment._fragmentArgsProvider(),
            fragment = fragment,
        )

        // With a key such as a.b.FooViewModel, requests that use the same viewModelClassForName
        // share one instance. stateFactory provides the initial HomeState only when a new instance
        // is created.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeState::class.java,
            viewModelContext = viewModelContext,
            key = viewModelClassForName.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
