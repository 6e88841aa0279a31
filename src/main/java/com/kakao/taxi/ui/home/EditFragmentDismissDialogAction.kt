/*
 * Builds a dialog click handler that sends the ride flow back to search and then closes the dialog
 * held by the given scope.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.StandardDialogScope

internal class EditFragmentDismissDialogAction(
    private val fragment: EditFragment,
    private val standardDialog: StandardDialogScope
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // Runs before dismiss, so the ride state has already moved to search when any dismiss
        // handling runs.
        fragment.rideModel.moveToSearch()
        // Dismisses the scope's dialog, not the DialogInterface passed in, which this handler
        // ignores.
        standardDialog.dialog.dismiss()
    }
}
