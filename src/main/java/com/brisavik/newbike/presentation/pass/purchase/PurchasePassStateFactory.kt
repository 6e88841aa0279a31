/*
 * Creates or fetches the view model holding PurchasePassState when a delegate such as
 * PurchasePassStateDelegate first resolves it.
 */
package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

// Builds the view model for the fragment, keyed by the name of the key class.
@OptIn(InternalMavericksApi::class)
public class PurchasePassStateFactory<VM : MavericksViewModel<PurchasePassState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<VM, PurchasePassState>) -> VM {

    /**
     * The context pairs the hosting activity with the fragment's arguments and the fragment
     * itself, so the fragment must be attached; p builds the initial state only when no view model
     * is already stored under the key class name.
     */
    override fun invoke(p: MavericksStateFactory<VM, PurchasePassState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            PurchasePassState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = p,
        )
}
