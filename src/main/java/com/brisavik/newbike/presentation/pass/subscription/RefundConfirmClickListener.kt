/*
 * On refund confirmation, asks the fragment's view model for a refund; no analytics event is
 * logged here.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface

internal class RefundConfirmClickListener(
    private val fragment: PassSubscriptionFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.viewModel.requestRefundSubscription()
    }
}
