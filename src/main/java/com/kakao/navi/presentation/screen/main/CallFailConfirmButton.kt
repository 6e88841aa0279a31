package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R
import app.dialog.StandardDialogScope

/** Bottom button for the business call failure dialog. */
internal object CallFailConfirmButton :
    Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    /**
     * Sets only the label; no click action is attached to this button.
     */
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        with(builder) {
            text(R.string.base_confirm)
        }
    }
}
