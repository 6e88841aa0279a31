/*
 * Turns the raw fareType string from Payment into a Payment.FareType constant, and the JvmName
 * fixes the class name that Java callers see.
 */
@file:JvmName("PaymentKt")

package com.kakao.consignment.domain.model.api

/**
 * Matching is exact and case-sensitive: "driver_fare" gives DriverFare, but null, "DRIVER_FARE" or
 * any unlisted string gives Unknown.
 */
fun String?.toFareType(): Payment.FareType = when (this) {
    "driver_fare" -> Payment.FareType.DriverFare
    "driver_biz_fare" -> Payment.FareType.DriverBizFare
    "driver_biz_premium_fare" -> Payment.FareType.DriverBizPremiumFare
    "wheel_fare" -> Payment.FareType.WheelFare
    "driver_supporters_fare" -> Payment.FareType.DriverSupportersFare
    "wheel_supporters_fare" -> Payment.FareType.WheelSupportersFare
    "driver_cancel_fee" -> Payment.FareType.DriverCancelFee
    "driver_premium_cancel_fee" -> Payment.FareType.DriverPremiumCancelFee
    "driver_biz_cancel_fee" -> Payment.FareType.DriverBizCancelFee
    "driver_biz_premium_cancel_fee" -> Payment.FareType.DriverBizPremiumCancelFee
    "driver_noshow_fee" -> Payment.FareType.DriverNoShowFee
    "driver_premium_noshow_fee" -> Payment.FareType.DriverPremiumNoShowFee
    "driver_biz_noshow_fee" -> Payment.FareType.DriverBizNoShowFee
    "driver_biz_premium_noshow_fee" -> Payment.FareType.DriverBizPremiumNoShowFee
    else -> Payment.FareType.Unknown
}
