package com.kakao.navi.presentation.screen.main

import com.kakao.navi.R
import com.kakao.t.common.dialog.DialogBuilder

/** Bottom button for the unavailable business profile dialog. */
internal object UnavailableProfileConfirmButton :
    Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    /**
     * Like CallFailConfirmButton, sets only the confirm label with no click action.
     */
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        with(builder) {
            text(R.string.base_confirm)
        }
    }
}
