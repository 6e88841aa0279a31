/*
 * Negative-button setup for editing: it shows the cancel text and, on click, runs CancelEditClick
 * to hide the keyboard and reset the edit.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * SRP: Negative 버튼 설정
 */
internal class NegativeButtonConfig(
    private val dialogScope: StandardDialogScope,
    private val fragment: BizGroupSelectorDialogFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.apply {
            text(StringIds.base_cancel)
            onClick(CancelEditClick(dialogScope, fragment))
            // The dialog stays open after the click; only the edit state and input are reset.
            dismissOnClick(false)
        }
    }
}
