/*
 * Handles the pause dialog's cancel button by logging the cancel-click event, then asking the view
 * model to cancel the pause for the fragment's trip id.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal class PauseCancelClickListener(
    private val fragment: RidingFragment
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingPauseReadyDialogCancelClick()
        fragment.viewModel.requestPauseCancel(fragment.args.tripId)
    }
}
