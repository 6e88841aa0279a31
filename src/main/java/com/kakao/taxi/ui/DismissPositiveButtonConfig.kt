/*
 * Sets a dialog button to the shared confirm label, with a click handler that only dismisses the
 * dialog of the same scope.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
/**
 * 게이트웨이 다이얼로그 확인 버튼 설정
 */
internal class DismissPositiveButtonConfig(private val dialogBuilder: StandardDialogScope) : (DialogButtonBuilder) -> Unit {

    override fun invoke(buttonBuilder: DialogButtonBuilder) {
        buttonBuilder.apply {
            text(StringResources.base_confirm)
            // Passes the builder's scope on, so the click closes this same dialog.
            onClick(DismissDialogClickListener(dialogBuilder))
        }
    }
}
