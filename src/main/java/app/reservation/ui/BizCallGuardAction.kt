/*
 * Wraps a click handler so it runs for non-biz calls, and for biz calls only when they are marked
 * personal.
 */
package app.reservation.ui

import app.taxi.payment.PaymentViewModel

private class BizCallGuardAction(val viewModel: PaymentViewModel, val onClick: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        if (viewModel.isBizCall) {
            if (viewModel.isPersonalBizCall) {
                onClick()
            }
        } else {
            onClick()
        }
    }
}
