package com.kakao.navi.presentation.screen.main

import com.kakao.taxi.R.string as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
import app.dialog.ImageSource

/**
 * Same shape as CallFailDialog, differing only in the unavailable-profile message.
 */
internal object ProfileUnavailableDialog : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.cancelable(true)
        standardDialog.icon(ImageSource.IconStyle.ErrorIcon)
        standardDialog.message(StringResources.navi_biz_fail_unavailable_profile)
        standardDialog.positiveButton { text(StringResources.base_confirm) }
    }
}
