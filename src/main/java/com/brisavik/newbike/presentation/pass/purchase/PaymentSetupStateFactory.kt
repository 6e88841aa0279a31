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
public class PaymentSetupStateFactory<VM : MavericksViewModel<PassPurchasePaymentSetupState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<VM, PassPurchasePaymentSetupState>) -> VM {

    /**
     * Needs an attached fragment, since requireActivity throws otherwise; p supplies the initial
     * payment setup state passed to MavericksViewModelProvider.get.
     */
    override fun invoke(p: MavericksStateFactory<VM, PassPurchasePaymentSetupState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            PassPurchasePaymentSetupState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = p
        )
}
