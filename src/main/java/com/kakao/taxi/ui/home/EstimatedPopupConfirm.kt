package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Confirm button of EstimatedPopupDialog: only its label; the click closes the dialog.
 */
internal object EstimatedPopupConfirm : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
