package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon

/**
 * Holds no state. Consumers of the pair must allow a null coupon.
 */
object PaymentPairSubjectProvider : () -> i.e.b.c<Pair<Boolean, CommonCoupon?>> {
	override fun invoke(): i.e.b.c<Pair<Boolean, CommonCoupon?>> {
		return i.e.b.c.create<Pair<Boolean, CommonCoupon?>>()
	}
}
