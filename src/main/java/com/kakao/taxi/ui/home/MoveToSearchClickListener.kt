package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.StandardDialogScope as DialogBuilder
internal class MoveToSearchClickListener(
    private val fragment: EditFragment,
    private val dialogBuilder: DialogBuilder
) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        // Moves the map to search first, then dismisses the dialog that owns this button.
        this.fragment.rideModel.moveToSearch()
        this.dialogBuilder.dialog.dismiss()
    }
}
