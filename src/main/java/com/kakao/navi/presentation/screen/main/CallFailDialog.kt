package com.kakao.navi.presentation.screen.main

import resources.StringResources
import standarddialog.DialogBuilder
import standarddialog.DialogIcons

/**
 * Cancelable failure notice whose single button sets only text, so it carries no action.
 */
internal object CallFailDialog : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.cancelable(true)
        standardDialog.icon(DialogIcons.DialogIconSet.FailureIcon)
        standardDialog.message(StringResources.navi_biz_call_fail_message)
        standardDialog.positiveButton { text(StringResources.base_confirm) }
    }
}
