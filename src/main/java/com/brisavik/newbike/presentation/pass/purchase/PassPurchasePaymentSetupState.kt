/*
 * Holds the pass-purchase payment screen state: an async load of bike payment info and the info
 * the user selected. Derived values are computed on each read rather than stored, so copies of the
 * state never carry stale copies of them.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.vertical.BikePlugin
import app.paymentmethod.repository.FeatureSupport
import app.payment.PaymentSetupConfig

data class PassPurchasePaymentSetupState(
    val bikePaymentInfoAsync: Async<BikePaymentInfo> = Uninitialized,
    val selectedPaymentInfo: BikePaymentInfo? = null
) : MavericksState {
    /**
     * A new config is built on every access from constants only, so it does not vary with the
     * fields above.
     */
    val paymentSetupConfig: PaymentSetupConfig
        get() = PaymentSetupConfig(
            "BIKE",
            FeatureSupport.NotSupport,
            FeatureSupport.Support,
            BikePlugin.PASS_PAYMENT_PROVIDERS,
            emptyList(),
            "BIKE_SUBSCRIPTION",
            null,
            PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE
        )

    /**
     * Reads false for Uninitialized, Success and Fail, and true only while the load is in flight.
     */
    val isLoading: Boolean
        get() = bikePaymentInfoAsync is Loading
}
