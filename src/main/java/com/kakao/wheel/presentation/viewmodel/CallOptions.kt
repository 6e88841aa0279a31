package com.kakao.wheel.presentation.viewmodel

import payment4.PaymentProviders.PaymentMethod2
import payment4.UseStatus

/**
 * The payment options of a call in progress that the driving screen opens its payment setup sheet
 * with: the call's method, the methods to choose from, its coupon and T point use.
 */
data class CallOptions(
    val paymentMethod: PaymentMethod2?,
    val paymentMethods: List<PaymentMethod2>,
    val paymentId: String?,
    val couponId: String,
    val useCoupon: Boolean,
    val useTPoint: Boolean,
    val supportCoupon: Boolean,
    val tPointEnabledStatus: UseStatus,
    val canAccountPay: Boolean = false,
    val accountPaymentDescription: String? = null,
)
