/*
 * Configures the camera dialog's negative button with base_cancel text and a click that opens the
 * direct input dialog through CameraCancelClick.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class CameraNegativeButton(private val qrFragment: AuthQRFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.text(StringIds.base_cancel)
        it.onClick(CameraCancelClick(qrFragment))
    }
}
