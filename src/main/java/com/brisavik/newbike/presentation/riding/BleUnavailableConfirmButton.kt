/*
 * Supplies the BLE-unavailable dialog's confirm button, which sets only its label and registers no
 * click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * BLE 사용 불가 dialog — POSITIVE_BUTTON (확인)
 */
internal object BleUnavailableConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
