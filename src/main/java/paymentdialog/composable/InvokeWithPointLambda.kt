/*
 * No-argument callback that passes the notice fixed at construction to onClick each time it runs.
 */
package paymentdialog.composable

import payment4.PaymentNotice

class InvokeWithPointLambda(
    private val onClick: (PaymentNotice) -> Unit,
    private val notice: PaymentNotice
) : (() -> Unit) {
    override fun invoke() {
        onClick(notice)
    }
}
