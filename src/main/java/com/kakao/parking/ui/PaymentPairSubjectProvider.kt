package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.library.paymentdialog.CommonCoupon

/**
 * Holds no state. Consumers of the pair must allow a null coupon.
 */
object PaymentPairSubjectProvider : () -> PublishRelay<Pair<Boolean, CommonCoupon?>> {
	override fun invoke(): PublishRelay<Pair<Boolean, CommonCoupon?>> {
		return PublishRelay.create<Pair<Boolean, CommonCoupon?>>()
	}
}
