/*
 * Labels the report dialog's negative button with the cancel text and gives it no click action.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal object ReportCancelButton : (ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: ButtonSpecBuilder) {
        negativeButton.text("취소")
    }
}
