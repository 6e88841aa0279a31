/*
 * Opens the receipt screen for the given riding id, then finishes the riding activity so back
 * navigation skips it.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.presentation.screen.receipt.ReceiptActivity

internal class NavigateToReceiptAction(private val activity: RidingActivity, private val ridingId: Long) : () -> Unit {
    override fun invoke() {
        activity.startActivity(ReceiptActivity.newIntent(activity, ridingId))
        activity.finish()
    }
}
