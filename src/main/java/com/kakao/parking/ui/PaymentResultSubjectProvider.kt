/*
 * Each call creates a new PublishRelay carrying a Boolean paired with an optional Coupon2.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay
import payment4.Coupon2

internal object PaymentResultSubjectProvider : () -> PublishRelay<Pair<Boolean, Coupon2?>> {
    override fun invoke(): PublishRelay<Pair<Boolean, Coupon2?>> {
        return PublishRelay.create()
    }
}
