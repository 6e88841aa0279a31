/*
 * Logs the promotion-pass cancel-subscription dialog show event, passing the pass id from the
 * state's subscription information, or null when that information is absent.
 */
package com.brisavik.newbike.presentation.pass.subscription

import analytics3.EventTracker

internal object CancelSubscriptionDialogShowTracker : (PassSubscriptionState) -> Unit {
    override fun invoke(state: PassSubscriptionState) {
        EventTracker.passSubscriptionInPromotionPassCancelSubscriptionDialogShow(
            state.subscriptionInformationAsync()?.passId,
        )
    }
}
