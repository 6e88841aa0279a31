/*
 * Logs the change-payment-setup dialog show event, then shows a subscription-specific payment
 * setup dialog as a child of the given fragment, passing the product code, payment info and setup
 * config.
 */
package com.brisavik.newbike.presentation.pass.subscription

import analytics3.EventTracker
import app.payment.PaymentSetupConfig
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.PaymentInfo

class ChangePaymentSetupDialogShower(
    private val fragment: PassSubscriptionFragment,
    private val productCode: Long?,
    private val paymentInfo: PaymentInfo,
    private val paymentSetupConfig: PaymentSetupConfig,
) : () -> Unit {
    override operator fun invoke() {
        EventTracker.passSubscriptionChangePaymentSetupDialogShow()
        val dialogFragment: PaymentSetupDialogFragment = PassSubscriptionPaymentSetupDialogFragment()
        dialogFragment.show(
            fragment.childFragmentManager,
            productCode ?: 0L,
            paymentInfo,
            paymentSetupConfig,
            null,
        )
    }
}
