/*
 * On a dialog click, it first tells the fragment's ride model to move to search, then dismisses
 * the dialog held by the builder.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.StandardDialogScope
internal class MoveToSearchClickListener(
    private val fragment: EditFragment,
    private val dialogBuilder: StandardDialogScope
) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        this.fragment.rideModel.moveToSearch()
        this.dialogBuilder.dialog.dismiss()
    }
}
