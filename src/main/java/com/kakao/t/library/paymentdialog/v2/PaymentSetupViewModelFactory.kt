/*
 * Creates a Mavericks view model with PaymentSetupDialogState from a state factory. It gives
 * MavericksViewModelProvider the stored view-model class, a FragmentViewModelContext built from
 * the fragment's activity, arguments and the fragment itself, and a key taken from
 * viewModelClassForKey's JVM name. The key comes from that separate class, not from the created
 * class.
 */
package com.kakao.t.library.paymentdialog.v2

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class that<VM : MavericksViewModel<PaymentSetupDialogState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelClassForKey: KClass<*>
) : (MavericksStateFactory<VM, PaymentSetupDialogState>) -> VM {
    /**
     * requireActivity throws if the fragment is not attached, so this may only be invoked while it
     * is.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, PaymentSetupDialogState>): VM {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PaymentSetupDialogState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelClassForKey.java.name,
            false,
            stateFactory
        )
    }
}
