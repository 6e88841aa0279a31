/*
 * Supplies a sample config that allows only card payment with points and coupons supported.
 */
package app.payment

import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders.PaymentMethodType2.CARD

val mockPaymentSetupConfig =
    PaymentSetupConfig(
        productCode = "Mock",
        pointSupport = FeatureSupport.Support,
        couponSupport = FeatureSupport.Support,
        permittedPaymentProviders = arrayOf(CARD),
    )

/**
 * True only for NORMAL and FIXED_PRICE, the same rule as getVisibleCalculatedPrice.
 */
val PaymentSetupConfig.CalculatorDisplayType.visibleCalculatedPrice: Boolean
    get() {
        return listOf(
            PaymentSetupConfig.CalculatorDisplayType.NORMAL,
            PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE,
        ).contains(this)
    }
