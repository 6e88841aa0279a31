/*
 * Fills a standard dialog with the root view of a bound confirm layout and one positive button
 * whose text comes from ConfirmButtonConfig.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import com.kakao.wheel.databinding.ConfirmDialogBinding

class CustomViewConfirmDialog(private val binding: ConfirmDialogBinding) :
    (StandardDialogScope) -> Unit {

    override fun invoke(notMeetDriverDialog: StandardDialogScope) {
        notMeetDriverDialog.customView(binding.root)
        notMeetDriverDialog.positiveButton(
            ConfirmButtonConfig
        )
    }
}
