package com.kakao.library.paymentdialog

import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethod2
import payment4.TPointUser

/**
 * What a call screen's payment setup sheet holds: nothing yet ([Idle]) or a chosen payment
 * method with its coupon and T point use ([Selected]). [Selected.setByUser] tells a choice the
 * user made in the sheet from the state the screen seeded it with.
 */
sealed class PaymentSetupState {

    object Idle : PaymentSetupState()

    data class Selected(
        val payment: PaymentMethod2? = null,
        val paymentMethods: List<PaymentMethod2> = emptyList(),
        val coupon: Coupon2? = null,
        val appliedTPoint: AppliedTPoint = AppliedTPoint(),
        val replacingCard: Boolean = false,
        val setByUser: Boolean = false,
        val supportCoupon: Boolean = false,
        val canAccountPay: Boolean = false,
        val accountPaymentDescription: String? = null,
    ) : PaymentSetupState() {
        /** The chosen method (the sheet's [payment]). */
        val paymentMethod: PaymentMethod2?
            get() = payment
    }

    /** Whether T points pay part of the fare, and the user's point account when known. */
    data class AppliedTPoint(
        val usePoint: Boolean = false,
        val pointInfo: TPointUser? = null,
    )
}
