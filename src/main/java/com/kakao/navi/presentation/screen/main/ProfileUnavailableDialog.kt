package com.kakao.navi.presentation.screen.main

import resources.StringResources
import standarddialog.DialogBuilder
import standarddialog.DialogIcons

/**
 * Same shape as CallFailDialog, differing only in the unavailable-profile message.
 */
internal object ProfileUnavailableDialog : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.cancelable(true)
        standardDialog.icon(DialogIcons.DialogIconSet.FailureIcon)
        standardDialog.message(StringResources.navi_biz_fail_unavailable_profile)
        standardDialog.positiveButton { text(StringResources.base_confirm) }
    }
}
