/*
 * Fills the camera permission alert with a title, a message, a positive button to app permission
 * settings and a cancel button that leads to direct input. Unlike the Bluetooth alert, cancelable
 * is left unset.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.SystemAlertDialogScope
import app.bike.res.BikeStringIds

internal class CameraPermissionDialog(private val qrFragment: AuthQRFragment) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(it: SystemAlertDialogScope) {
        it.title(BikeStringIds.bike_camera_permission_setting_title)
        it.message(BikeStringIds.bike_camera_permission_setting_message)
        it.positiveButton(CameraPositiveButton(qrFragment))
        it.negativeButton(CameraNegativeButton(qrFragment))
    }
}
