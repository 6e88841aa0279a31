/*
 * Builds the camera permission settings alert: title and message from bike string ids, a positive
 * button that opens the permission intent, and a negative button that retries.
 */
package com.brisavik.newbike.presentation.altelio

import app.bike.res.BikeStringIds

import app.dialog.SystemAlertDialogScope

class PermissionAlertDialog(private val fragment: AlteLioFragment) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(scope: SystemAlertDialogScope) {
        scope.title(BikeStringIds.bike_camera_permission_setting_title)
        scope.message(BikeStringIds.bike_camera_permission_setting_message)
        scope.positiveButton(PositiveButtonConfig(fragment))
        scope.negativeButton(NegativeButtonConfig(fragment))
    }
}
