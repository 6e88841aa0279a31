package com.brisavik.newbike.presentation.auth.qr

import ay.SystemAlertDialogBuilder
import a20.StringResources

/**
 * Content of the camera permission dialog. Unlike the Bluetooth dialog, no cancelable flag is set.
 */
internal class CameraPermissionDialog(private val qrFragment: AuthQRFragment) : (SystemAlertDialogBuilder) -> Unit {
    override fun invoke(it: SystemAlertDialogBuilder) {
        it.title(StringResources.bike_camera_permission_setting_title)
        it.message(StringResources.bike_camera_permission_setting_message)
        it.positiveButton(CameraPositiveButton(qrFragment))
        // This negative button keeps the user in the flow through direct input.
        it.negativeButton(CameraNegativeButton(qrFragment))
    }
}
