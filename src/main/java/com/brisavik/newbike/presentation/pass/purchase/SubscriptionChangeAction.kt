/*
 * Passes the new subscribed flag straight to the fragment's view model as a subscription change
 * request.
 */
package com.brisavik.newbike.presentation.pass.purchase

internal class SubscriptionChangeAction(private val fragment: PurchasePassDetailFragment) : Function1<Boolean, Unit> {
    public override fun invoke(isSubscribed: Boolean) {
        this.fragment.purchasePassViewModel.requestChangePassSubscription(isSubscribed)
    }
}
