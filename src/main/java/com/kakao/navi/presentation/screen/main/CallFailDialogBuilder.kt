/*
 * Configures a standard dialog for a failed business call: it can be cancelled, shows the warning
 * icon and message, and has one confirm button from CallFailConfirmButton.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

/** Business call failure dialog builder. */
internal object CallFailDialogBuilder : Function1<StandardDialogScope, Unit> {

    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            message(R.string.navi_biz_call_fail_message)
            positiveButton(CallFailConfirmButton)
        }
    }
}
