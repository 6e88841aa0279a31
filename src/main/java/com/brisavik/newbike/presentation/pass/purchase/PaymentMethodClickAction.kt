/*
 * On invocation, logs the payment method click event first and then asks the fragment to show
 * payment method selection.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker

internal class PaymentMethodClickAction(private val fragment: PurchasePassDetailFragment) : Function0<Unit> {
    public override fun invoke() {
        EventTracker.passTicketPurchaseDetailPaymentMethodClick()
        this.fragment.showPaymentMethodSelection()
    }
}
