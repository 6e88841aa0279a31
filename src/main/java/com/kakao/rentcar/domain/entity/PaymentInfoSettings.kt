/*
 * Fixed payment configuration for this product: coupon preference, product code, the provider list
 * taken from RentcarPlugin, point and coupon support, and no extra payment methods.
 */
package com.kakao.rentcar.domain.entity

import com.kakao.rentcar.vertical.RentcarPlugin
import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders

object PaymentInfoSettings {
    const val preferUseCoupon = true
    const val productCode = "RENTCAR"
    val paymentProviders: List<PaymentProviders.PaymentMethodType2> = RentcarPlugin.PAYMENT_PROVIDERS
    val pointSupport: FeatureSupport = FeatureSupport.Support
    val couponSupport: FeatureSupport = pointSupport
    val extraPaymentMethods: List<PaymentProviders.PaymentMethod2.ExternalMethod> = emptyList()
}
