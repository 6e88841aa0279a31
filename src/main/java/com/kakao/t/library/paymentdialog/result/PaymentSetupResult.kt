package com.kakao.t.library.paymentdialog.result

import com.kakao.t.library.payment.model.PaymentMethod

/** A payment set up in the payment dialog: the method, the coupon and whether T points are used. */
data class PaymentSetupResult(
    val paymentMethod: PaymentMethod?,
    val coupon: CouponState,
    val appliedTPoint: AppliedTPoint
) {
    data class AppliedTPoint(val usePoint: Boolean)
}
