/*
 * Configures the accident dialog's non-destructive cancel button, whose click is handed to
 * AccidentCancelClick so that an analytics event is recorded.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 사고발생 dialog — NEGATIVE_BUTTON (취소)
 */
internal object AccidentCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(false)
        builder.text(StringIds.base_cancel)
        builder.onClick(AccidentCancelClick)
    }
}
