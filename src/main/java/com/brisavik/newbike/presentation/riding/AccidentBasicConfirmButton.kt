/*
 * Supplies the basic-bike accident dialog's only button: the confirm label, with no click handler
 * and so no logged event.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * 사고발생 dialog (basicBike) — POSITIVE_BUTTON (확인)
 */
internal object AccidentBasicConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
