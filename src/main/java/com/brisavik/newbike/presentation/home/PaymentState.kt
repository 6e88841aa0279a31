/*
 * Holds payment state: the fetched bike payment info, the user's chosen payment info, and a fixed
 * payment setup configuration.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.vertical.BikePlugin
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport

data class PaymentState(
    val bikePaymentInfoAsync: Async<BikePaymentInfo> = Uninitialized,
    @PersistState val selectedPaymentInfo: BikePaymentInfo? = null,
) : MavericksState {

    /**
     * Declared in the class body, so equals and copy ignore it, and each state instance builds a
     * new one.
     */
    val paymentSetupConfig = PaymentSetupConfig(
        productCode = "BIKE",
        pointSupport = FeatureSupport.Support,
        couponSupport = FeatureSupport.Support,
        permittedPaymentProviders = BikePlugin.PAYMENT_PROVIDERS,
        extraPaymentMethods = emptyList(),
        payType = null,
        paymentCategory = null,
        calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NO_SHOW,
    )

}
