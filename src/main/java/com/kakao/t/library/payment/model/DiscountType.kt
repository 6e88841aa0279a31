/*
 * Lists the two kinds of discount: a fixed amount or a rate.
 */
package com.kakao.t.library.payment.model

enum class DiscountType {
    AMOUNT,
    RATE
}
