/*
 * Holds the Mavericks state for pass subscription payment setup: the selected and initial payment
 * info and the bike payment info request. It also gives a fixed setup configuration.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.payment.PaymentSetupConfig
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.vertical.BikePlugin
import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentInfo

/**
 * All fields default to null or Uninitialized, so a new state has no payment chosen and no request
 * started.
 */
data class PassSubscriptionPaymentSetupState(
    val selectedPaymentInfo: PaymentInfo? = null,
    val bikePaymentInfoAsync: Async<BikePaymentInfo> = Uninitialized,
    val initialPaymentInfo: PaymentInfo? = null
) : MavericksState {
    /**
     * Built again on each read from none of the state's fields; points and coupons are off and the
     * calculator is hidden.
     */
    val paymentSetupConfig: PaymentSetupConfig
        get() = PaymentSetupConfig(
            productCode = "BIKE",
            pointSupport = FeatureSupport.NotSupport,
            couponSupport = FeatureSupport.NotSupport,
            permittedPaymentProviders = BikePlugin.PASS_PAYMENT_PROVIDERS,
            extraPaymentMethods = emptyList(),
            payType = "BIKE_SUBSCRIPTION",
            paymentCategory = null,
            calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NO_SHOW
        )
}
