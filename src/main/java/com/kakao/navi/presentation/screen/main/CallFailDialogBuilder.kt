package com.kakao.navi.presentation.screen.main

import com.kakao.navi.R
import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.t.common.dialog.icon.DialogIcons

/** Business call failure dialog builder. */
internal object CallFailDialogBuilder : Function1<DialogBuilder, Unit> {

    override fun invoke(builder: DialogBuilder) {
        with(builder) {
            // The user can dismiss the dialog without pressing the button.
            cancelable(true)
            icon(DialogIcons.WarningIcon)
            message(R.string.navi_biz_call_fail_message)
            // This button sets only its confirm text.
            positiveButton(CallFailConfirmButton)
        }
    }
}
