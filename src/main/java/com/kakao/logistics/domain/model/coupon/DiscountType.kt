/*
 * Two kinds of coupon discount: a fixed amount or a rate.
 */
package com.kakao.logistics.domain.model.coupon

enum class DiscountType {
    AMOUNT, RATE
}
