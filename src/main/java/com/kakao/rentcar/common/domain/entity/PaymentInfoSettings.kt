package com.kakao.rentcar.common.domain.entity

import com.kakao.rentcar.vertical.RentcarPlugin
import payment.PaymentOptions
import app.paymentmethod.repository.FeatureSupport

object PaymentInfoSettings {
    val paymentProviders = RentcarPlugin.PAYMENT_PROVIDERS
    val extraPaymentMethods = emptyList<PaymentOptions.Method.ExternalMethod>()
    val pointSupport = FeatureSupport.Support
    /**
     * Coupon support is the same value as point support, so changing pointSupport changes both.
     */
    val couponSupport = pointSupport
    const val preferUseCoupon = true
    const val productCode = "RENTCAR"
}
