package com.kakao.wheel.ui

import com.kakao.t.base.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings

object ConfirmButtonConfig : (DialogBuilder.DialogButtonBuilder) -> Unit {

    /**
     * Sets only the button label; shared by every dialog passing this object.
     */
    override fun invoke(confirmButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        confirmButtonBuilder.text(WheelStrings.base_confirm)
    }
}
