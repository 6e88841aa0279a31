package com.kakao.wheel.ui

import com.kakao.t.base.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings

object OkButtonConfig : (DialogBuilder.DialogButtonBuilder) -> Unit {

    /**
     * Same label as ConfirmButtonConfig.
     */
    override fun invoke(dialogBuilder: DialogBuilder.DialogButtonBuilder) {
        dialogBuilder.text(WheelStrings.base_confirm)
    }
}
