/*
 * Payment setup dialog whose viewModel is a PaymentSetupViewModel shared with the host activity
 * through Koin, so both use one instance.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import app.di5.WheelKoinAware
import com.kakao.wheel.presentation.viewmodel.PaymentSetupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReservePaymentSetupDialogFragment : PaymentSetupDialogFragment(), WheelKoinAware {

  private val paymentSetupViewModel by sharedViewModel<PaymentSetupViewModel>()

  override val viewModel: PaymentSetupViewModel
    get() = paymentSetupViewModel

}
