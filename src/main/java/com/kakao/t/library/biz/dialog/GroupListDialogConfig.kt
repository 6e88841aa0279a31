/*
 * Turns a dialog scope into a title-less error-icon message dialog with only a confirm button,
 * clearing any custom view and list adapter set earlier.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.ImageSource
import app.dialog.StandardDialogScope

/**
 * SRP: 메시지 다이얼로그 설정 (목록 제거)
 */
internal class GroupListDialogConfig(
    private val message: String
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogScope: StandardDialogScope) {
        dialogScope.apply {
            noTitle()
            icon(ImageSource.IconStyle.ErrorIcon)
            message(message)
            customView(null)
            list(ListAdapterReset)
            listTopDivider(false)
            // The confirm button cancels the dialog, and the negative button is hidden, so confirm
            // is the only action.
            positiveButton(PositiveButtonConfig(dialogScope))
            negativeButton(NegativeButtonHide)
        }
    }
}
