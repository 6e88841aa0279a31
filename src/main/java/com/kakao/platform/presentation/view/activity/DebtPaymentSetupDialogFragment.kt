package com.kakao.platform.presentation.view.activity

import com.kakao.t.k.h.KoinAware
import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import debt.payment.setup.presentation.viewmodel.DebtPaymentSetupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The dialog and host activity share one DebtPaymentSetupViewModel, exposed as the
 * PaymentDialogBuilder type the base expects.
 */
internal class DebtPaymentSetupDialogFragment :
    PaymentSetupDialogFragment(), KoinAware {

    // Shared with the host activity
    override val viewModel: PaymentDialogBuilder by sharedViewModel<DebtPaymentSetupViewModel>()
}
