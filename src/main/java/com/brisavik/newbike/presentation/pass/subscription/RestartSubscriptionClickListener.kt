/*
 * On the restart-subscription dialog's restart button, logs the click event, then asks the
 * fragment's view model to restart the subscription; logging always comes before the request.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal class RestartSubscriptionClickListener(
    private val fragment: PassSubscriptionFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.passSubscriptionRestartSubscriptionDialogRestartButtonClick()
        fragment.viewModel.requestRestartSubscription()
    }
}
