/*
 * Sets up a dialog button labelled with the agree text. Its click tells the payment view model
 * about the agreement for the fragment's hcode, reads the current state to start PIN entry for the
 * chosen payment method, and then logs the click.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.withState
import com.kakao.rentcar.vertical.AppsFlyerEventLogger
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import app.resources6.StringIds

internal class AgreementDialogBuilder(private val fragment: PaymentFragment) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(StringIds.rentcar_payment_agree_ok)
        builder.onClick {
            fragment.paymentViewModel.onClickAgreementButton(fragment.args.hcode)

            withState(fragment.paymentViewModel) { state ->
                val paymentMethod = state.paymentSetupData?.paymentMethod
                // When the setup data has no payment method, no PIN screen opens, but the click is
                // still reported and logged.
                if (paymentMethod != null) {
                    fragment.payResultLauncher
                        .launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
                }
            }

            AppsFlyerEventLogger.PayEvents.clickAgreementButton(fragment.args.region)
        }
    }
}
