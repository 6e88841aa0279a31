/*
 * Sets a coupon dialog builder's payment method to the id of the method fixed at construction. It
 * returns nothing, so it fits as a builder configuration lambda.
 */
package com.kakao.parking.ui

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.t.library.payment.PaymentMethodSource

class PaymentMethodConfigurer(private val method: PaymentMethodSource.PaymentMethod) :
	(PaymentDialogBuilder.CouponBuilder) -> Unit {
	override fun invoke(builder: PaymentDialogBuilder.CouponBuilder) {
		builder.paymentMethod(method.id)
	}

}
