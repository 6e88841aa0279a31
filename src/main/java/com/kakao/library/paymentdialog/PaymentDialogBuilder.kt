package com.kakao.library.paymentdialog

/** The pieces of the older payment setup that callers change (see PaymentSetupViewModel.update). */
class PaymentDialogBuilder private constructor() {

    /** Changes to the payment setup: the method, the coupon and the T point use. */
    interface CouponBuilder {
        fun paymentMethod(id: String)

        /** [fixed]: the coupon comes with the product and cannot be taken off. */
        fun coupon(id: String, fixed: Boolean)

        fun useTPoint(use: Boolean)
    }
}
