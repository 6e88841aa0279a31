package com.kakao.parking.delegates.payment.v2.model

import com.kakao.parking.data.model.LogViewName
import java.io.Serializable

/**
 * How a screen of the older parking plugin opens its payment sheet: whether points and coupons
 * may be used, the kind of purchase (season ticket, car wash, preview) and whether the saved
 * payment method is taken as the first choice.
 */
data class PaymentConfig(
    val isPointUsable: Boolean = true,
    val isCouponUsable: Boolean = true,
    val isGarriVex: Boolean = false,
    val isPreviewMode: Boolean = false,
    val isCarWash: Boolean = false,
    val useSavedPaymentMethod: Boolean = true,
    val logViewName: LogViewName? = null,
) : Serializable

/**
 * The sheet's options for this config: points and coupons shown only where they may be used.
 */
fun PaymentConfig.toLogViewState(): LogViewState = LogViewState(
    showPoint = isPointUsable,
    showCoupon = isCouponUsable,
    isPointSupported = isPointUsable,
    isCouponSupported = isCouponUsable,
    logViewName = logViewName,
)
