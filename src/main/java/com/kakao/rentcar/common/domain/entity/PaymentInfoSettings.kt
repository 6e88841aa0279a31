/*
 * Fixed payment configuration for the rentcar product: providers come from the plugin, there are
 * no extra external methods, and coupon support mirrors point support.
 */
package com.kakao.rentcar.common.domain.entity

import com.kakao.rentcar.vertical.RentcarPlugin
import payment4.PaymentProviders
import app.paymentmethod.repository.FeatureSupport

object PaymentInfoSettings {
    val paymentProviders = RentcarPlugin.PAYMENT_PROVIDERS
    val extraPaymentMethods = emptyList<PaymentProviders.PaymentMethod2.ExternalMethod>()
    val pointSupport = FeatureSupport.Support
    val couponSupport = pointSupport
    const val preferUseCoupon = true
    const val productCode = "RENTCAR"
}
