/*
 * Each call creates a fresh PublishRelay of flag and optional coupon pairs. Subscribers get only
 * later emissions, with no replay.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay
import payment4.Coupon2

object PaymentPairSubjectProvider : () -> PublishRelay<Pair<Boolean, Coupon2?>> {
	override fun invoke(): PublishRelay<Pair<Boolean, Coupon2?>> {
		return PublishRelay.create<Pair<Boolean, Coupon2?>>()
	}
}
