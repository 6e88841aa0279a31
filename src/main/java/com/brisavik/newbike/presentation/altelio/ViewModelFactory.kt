/*
 * Builds the view model through MavericksViewModelProvider with a fragment-scoped context built
 * from the fragment's activity and arguments, State as state class and keyClass's Java name as
 * key.
 */
package com.brisavik.newbike.presentation.altelio

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class ViewModelFactory<VM : MavericksViewModel<State>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, State>) -> VM {
    /**
     * requireActivity throws when the fragment is detached, so invoke this only while attached;
     * false is the provider's forExistingViewModel flag.
     */
    override operator fun invoke(stateFactory: MavericksStateFactory<VM, State>): VM =
            MavericksViewModelProvider.get(
                viewModelClass.java,
                State::class.java,
                FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                keyClass.java.name,
                false,
                stateFactory
            )
}
