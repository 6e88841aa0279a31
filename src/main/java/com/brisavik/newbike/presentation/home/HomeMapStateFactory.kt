/*
 * Used as a viewModelProvider, this turns a state factory into a view model that holds
 * HomeMapState. Invoke wraps the fragment's activity, its arguments and the fragment itself in a
 * FragmentViewModelContext. It then asks MavericksViewModelProvider for the instance stored under
 * the class name of viewModelClassForName.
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
class HomeMapStateFactory<VM : MavericksViewModel<HomeMapState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelClassForName: KClass<*>,
) : Function1<MavericksStateFactory<VM, HomeMapState>, VM> {

    override fun invoke(stateFactory: MavericksStateFactory<VM, HomeMapState>): VM {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        val viewModelContext = FragmentViewModelContext(
            activity = fragment.requireActivity(),
            args = fragment._fragmentArgsProvider(),
            fragment = fragment,
        )

        // The key is a fully qualified class name such as a.b.FooViewModel, so calls with the same
        // viewModelClassForName share one key. stateFactory supplies the initial state when a new
        // instance has to be created.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeMapState::class.java,
            viewModelContext = viewModelContext,
            key = viewModelClassForName.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
