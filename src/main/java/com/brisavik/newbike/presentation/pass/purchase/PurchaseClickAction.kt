/*
 * Handles a purchase click for a chosen payment method: it first logs the click with the
 * fragment's referrer app scheme, vertical and unique id, then hands that same method to the
 * fragment's purchasePass.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker
import payment4.PaymentProviders

internal class PurchaseClickAction(
    private val fragment: PurchasePassDetailFragment
) : Function1<PaymentProviders.PaymentMethod2, Unit> {

    public override fun invoke(paymentMethod: PaymentProviders.PaymentMethod2) {
        EventTracker.passTicketPurchaseDetailPurchaseClick(
            this.fragment.args.referrerAppScheme,
            this.fragment.args.referrerVertical,
            this.fragment.args.referrerUniqueId
        )
        this.fragment.purchasePass(paymentMethod)
    }
}
