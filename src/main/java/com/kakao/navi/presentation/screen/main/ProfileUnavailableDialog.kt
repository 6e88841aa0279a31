/*
 * Sets up a cancelable error dialog saying the biz profile is unavailable, with an error icon and
 * one confirm button whose block only sets its label.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R.string as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

internal object ProfileUnavailableDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.cancelable(true)
        standardDialog.icon(ImageSource.IconStyle.ErrorIcon)
        standardDialog.message(StringResources.navi_biz_fail_unavailable_profile)
        standardDialog.positiveButton { text(StringResources.base_confirm) }
    }
}
