/*
 * Fills the camera-permission settings alert that PermissionStateHandler shows. It sets title and
 * message first, then attaches PositiveSettingsButton and NegativeSettingsButton, both built
 * around this fragment.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope
import app.dialog.SystemAlertDialogScope

internal class SystemAlertSetup(
    private val fragment: AuthQRFragment,
) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(dialog: SystemAlertDialogScope) {
        dialog.title(BikeStringIds.bike_camera_permission_setting_title)
        dialog.message(BikeStringIds.bike_camera_permission_setting_message)
        // The explicit function type upcasts the button class to the builder lambda type that
        // positiveButton takes.
        val positiveSettingsButton: (StandardDialogScope.ButtonSpecBuilder) -> Unit =
            PositiveSettingsButton(fragment)
        dialog.positiveButton(positiveSettingsButton)
        val negativeSettingsButton: (StandardDialogScope.ButtonSpecBuilder) -> Unit =
            NegativeSettingsButton(fragment)
        dialog.negativeButton(negativeSettingsButton)
    }
}
