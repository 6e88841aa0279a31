package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.Fragment
import app.mavericks.MavericksViewModel
import app.mavericks.MavericksViewModelFactory
import app.mavericks.StateFactory
import app.mavericks.ViewModelContext2
import app.mavericks._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Builds the view model through MavericksViewModelFactory with a context from the fragment's
 * activity and arguments. The store key comes from viewModelClassForKey, which may differ from the
 * class that is built.
 */
class PaymentSetupViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val viewModelClassForKey: KClass<*>
) :
    (StateFactory) -> MavericksViewModel<PaymentSetupDialogState> {
    override fun invoke(stateFactory: StateFactory): MavericksViewModel<PaymentSetupDialogState> {
        return MavericksViewModelFactory.get(
            viewModelClass.java,
            PaymentSetupDialogState::class.java,
            ViewModelContext2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            viewModelClassForKey.java.name,
            stateFactory = stateFactory
        )
    }
}
