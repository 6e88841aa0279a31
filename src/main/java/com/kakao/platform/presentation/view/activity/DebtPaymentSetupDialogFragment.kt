/*
 * Payment setup dialog that hands the base fragment a DebtPaymentSetupViewModel resolved through
 * Koin's sharedViewModel, so its state lives in the activity's scope rather than the fragment's.
 */
package com.kakao.platform.presentation.view.activity

import app.koin4.KoinAware
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import debt.payment.setup.presentation.viewmodel.DebtPaymentSetupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class DebtPaymentSetupDialogFragment :
    PaymentSetupDialogFragment(), KoinAware {

    // Shared with the host activity
    override val viewModel: PaymentSetupViewModel by sharedViewModel<DebtPaymentSetupViewModel>()
}
