/*
 * Configures the camera dialog's positive button with base_general_set text and a click that runs
 * CameraSettingsPositiveClick for the same fragment.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class CameraPositiveButton(private val qrFragment: AuthQRFragment): (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.text(StringIds.base_general_set)
        it.onClick(CameraSettingsPositiveClick(qrFragment))
    }
}
