package com.kakao.navi.presentation.screen.main

import com.kakao.navi.R
import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.t.common.dialog.icon.DialogIcons

/** Unavailable business profile dialog builder. */
internal object UnavailableProfileDialogBuilder : Function1<DialogBuilder, Unit> {

    /**
     * Same settings as CallFailDialogBuilder except the message; change both together to keep the
     * dialogs alike.
     */
    override fun invoke(builder: DialogBuilder) {
        with(builder) {
            cancelable(true)
            icon(DialogIcons.WarningIcon)
            message(R.string.navi_biz_fail_unavailable_profile)
            positiveButton(UnavailableProfileConfirmButton)
        }
    }
}
