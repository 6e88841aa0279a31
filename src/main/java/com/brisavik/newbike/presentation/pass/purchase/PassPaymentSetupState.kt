/*
 * Mavericks state for the pass payment setup screen, holding the asynchronously loaded initial
 * payment info and a selected payment info, plus a derived payment setup config.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.payment.PaymentSetupConfig
import com.brisavik.newbike.vertical.BikePlugin
import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentInfo

data class PassPaymentSetupState(
    val initialPaymentInfoAsync: Async<PaymentInfo> = Uninitialized,
    val selectedPaymentInfo: PaymentInfo? = null
) : MavericksState {
    /**
     * Built anew on every read from fixed values only, so it never changes with the state's
     * fields.
     */
    val paymentSetupConfig: PaymentSetupConfig
        get() = PaymentSetupConfig(
            "BIKE",
            FeatureSupport.Support,
            FeatureSupport.Support,
            BikePlugin.PAYMENT_PROVIDERS,
            emptyList(),
            null,
            null,
            PaymentSetupConfig.CalculatorDisplayType.NO_SHOW
        )
}
