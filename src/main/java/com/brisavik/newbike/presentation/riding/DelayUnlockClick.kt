package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics.Analytics

internal class DelayUnlockClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    /**
     * Logs the delay-dialog unlock click, then requests penalty cancellation.
     */
    override fun invoke(it: DialogInterface) {
        Analytics.ridingPenaltyDelayDialogUnlockButtonClick()
        fragment.viewModel.requestPenaltyCancel()
    }
}
