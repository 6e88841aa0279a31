/*
 * Holds a debt, payment info and setup config as one immutable value; swapping the payment info
 * returns a copy that keeps the other two.
 */
package app.payment.request

import app.payment.PaymentSetupConfig
import com.kakao.t.library.payment.data.model.remote.Debt
import payment4.PaymentInfo

data class PaymentRequestInfo(
    val debt: Debt,
    val paymentInfo: PaymentInfo,
    val paymentSetup: PaymentSetupConfig
) {
    fun applyPaymentInfo(
        newPaymentInfo: PaymentInfo
    ): PaymentRequestInfo {
        return copy(paymentInfo = newPaymentInfo)
    }
}
