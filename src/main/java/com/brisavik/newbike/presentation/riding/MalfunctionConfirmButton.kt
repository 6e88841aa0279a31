/*
 * Configures the malfunction dialog's confirm button with the shared confirm label and routes its
 * click to MalfunctionConfirmClick, which logs an event.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 차량고장 dialog — POSITIVE_BUTTON (확인)
 */
internal object MalfunctionConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick(MalfunctionConfirmClick)
    }
}
