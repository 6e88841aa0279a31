/*
 * Groups an inventory car with a coupon list and two payment info objects.
 */
package com.kakao.rentcar.rental.domain.entity

import payment4.Coupon2
import payment4.PaymentInfo

data class ChangeTimeResult(
    val car: Inventory.Car,
    val coupons: List<Coupon2>,
    val paymentInfo: PaymentInfo,
    val paymentExtraInfo: PaymentExtraInfo,
)
