package paymentdialog.composable

import payment4.PaymentProviders.PaymentMethodType

class TPointClickLambda(
    private val onClick: (PaymentMethodType) -> Unit
) : (() -> Unit) {
    override fun invoke() {
        // Always reports TPOINT, whatever item the lambda was attached to.
        val tPointType = PaymentMethodType.TPOINT
        onClick(tPointType)
    }
}
