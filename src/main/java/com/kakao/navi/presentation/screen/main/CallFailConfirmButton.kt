package com.kakao.navi.presentation.screen.main

import com.kakao.navi.R
import com.kakao.t.common.dialog.DialogBuilder

/** Bottom button for the business call failure dialog. */
internal object CallFailConfirmButton :
    Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    /**
     * Sets only the label; no click action is attached to this button.
     */
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        with(builder) {
            text(R.string.base_confirm)
        }
    }
}
