package com.kakao.wheel.ui

import com.kakao.t.base.dialog.DialogBuilder
import com.kakao.wheel.databinding.ConfirmDialogBinding

class CustomViewConfirmDialog(private val binding: ConfirmDialogBinding) :
    (DialogBuilder) -> Unit {

    /**
     * Shows the binding's root with one confirm button; cancelable is left unset here.
     */
    override fun invoke(notMeetDriverDialog: DialogBuilder) {
        notMeetDriverDialog.customView(binding.root)
        notMeetDriverDialog.positiveButton(
            ConfirmButtonConfig
        )
    }
}
