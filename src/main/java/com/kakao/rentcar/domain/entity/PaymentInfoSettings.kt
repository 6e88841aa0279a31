package com.kakao.rentcar.domain.entity

import com.kakao.rentcar.vertical.RentcarPlugin
import payment.PayExtraSupport
import payment.PaymentMethods

object PaymentInfoSettings {
    const val preferUseCoupon = true
    const val productCode = "RENTCAR"
    val paymentProviders: List<PaymentMethods.Provider> = RentcarPlugin.PAYMENT_PROVIDERS
    val pointSupport: PayExtraSupport = PayExtraSupport.Support
    /**
     * Coupon support follows pointSupport, so changing one changes both.
     */
    val couponSupport: PayExtraSupport = pointSupport
    val extraPaymentMethods: List<PaymentMethods.Method.PaymentOption> = emptyList()
}
