/*
 * Configures a cancelable standard dialog for a failed biz call, with an error icon, the failure
 * message and one confirm button whose block only sets its label.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R.string as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

internal object CallFailDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.cancelable(true)
        standardDialog.icon(ImageSource.IconStyle.ErrorIcon)
        standardDialog.message(StringResources.navi_biz_call_fail_message)
        standardDialog.positiveButton { text(StringResources.base_confirm) }
    }
}
