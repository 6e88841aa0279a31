package com.brisavik.newbike.presentation.home

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.vertical.BikePlugin
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport

data class PaymentState(
    val bikePaymentInfoAsync: b_2<BikePaymentInfo> = d0_2,
    @W_2 val selectedPaymentInfo: BikePaymentInfo? = null,
) : u_2 {

    /**
     * Declared in the body, so equals, hashCode, toString and copy leave it out. Each instance,
     * including every copy, builds its own config with the same fixed values.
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
