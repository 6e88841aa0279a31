package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Dialog builder for error/info dialogs: on confirm, dismiss the dialog.
 */
private class DismissDialogBuilder(
    private val scope: StandardDialogScope,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        // scope.dialog is read when the button is clicked, not when it is built.
        builder.onClick { scope.dialog.dismiss() }
    }
}
