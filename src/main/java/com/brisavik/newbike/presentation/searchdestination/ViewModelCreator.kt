/*
 * Gets a Mavericks view model whose state is PaymentState, keyed by keyClass's class name. invoke
 * builds a FragmentViewModelContext from the fragment's activity, its args and the fragment
 * itself, then passes that context and the given state factory to MavericksViewModelProvider.get.
 */
package com.brisavik.newbike.presentation.searchdestination

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.brisavik.newbike.presentation.home.PaymentState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class ViewModelCreator<VM : MavericksViewModel<PaymentState>> constructor(
private val viewModelClass: KClass<VM>,
private val fragment: Fragment,
private val keyClass: KClass<*>,
) : Function1<MavericksStateFactory<VM, PaymentState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, PaymentState>): VM {
        val viewModelContext = FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        return MavericksViewModelProvider.get(viewModelClass.java, PaymentState::class.java, viewModelContext, keyClass.java.name, initialStateFactory = stateFactory)
    }
}
