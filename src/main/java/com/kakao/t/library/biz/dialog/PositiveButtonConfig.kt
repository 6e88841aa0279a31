/*
 * Positive-button setup for the error dialog: it shows the confirm text and, on click, cancels the
 * dialog.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * SRP: Positive 버튼 설정
 */
internal class PositiveButtonConfig(
    private val dialogScope: StandardDialogScope
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.apply {
            text(StringIds.base_confirm)
            // The dialog is dismissed on click, in addition to CancelDialogAction cancelling it.
            dismissOnClick(true)
            onClick(CancelDialogAction(dialogScope))
        }
    }
}
