package com.kakao.parking.ui

import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentDialogBuilder

class CouponPaymentConfigurer(
	private val pair: Pair<Boolean, CommonCoupon?>,
	private val payment: String,
	private val useTPoint: Boolean) :
	(PaymentDialogBuilder.CouponBuilder) -> Unit {
	override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
		// A coupon is applied only when present and its id is non-null. The payment method and T
		// point are set either way.
		pair.second?.id?.let {
			builder.coupon(it, pair.first)
		}
		builder.paymentMethod(payment)
		builder.useTPoint(useTPoint)
	}

}
