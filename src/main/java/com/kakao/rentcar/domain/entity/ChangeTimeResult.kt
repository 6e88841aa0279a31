/*
 * Groups a car with its coupons and payment info as one result.
 */
package com.kakao.rentcar.domain.entity

import payment4.Coupon2
import payment4.PaymentInfo

data class ChangeTimeResult(
    val car: Inventory.Car,
    val coupons: List<Coupon2>,
    val paymentInfo: PaymentInfo
)
