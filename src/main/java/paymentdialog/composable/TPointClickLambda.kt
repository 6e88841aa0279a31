/*
 * No-argument callback that always calls onClick with PaymentMethodType2.TPOINT.
 */
package paymentdialog.composable

import payment4.PaymentProviders.PaymentMethodType2

class TPointClickLambda(
    private val onClick: (PaymentMethodType2) -> Unit
) : (() -> Unit) {
    override fun invoke() {
        val tPointType = PaymentMethodType2.TPOINT
        onClick(tPointType)
    }
}
