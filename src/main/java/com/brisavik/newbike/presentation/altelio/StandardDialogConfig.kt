/*
 * Builds the camera-unavailable dialog with a title, a message and a single confirm button that
 * runs the given callback.
 */
package com.brisavik.newbike.presentation.altelio

import app.bike.res.BikeStringIds

import app.dialog.StandardDialogScope

class StandardDialogConfig(private val onConfirm: () -> Unit) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(BikeStringIds.bike_cannot_use_camera_title)
        dialog.message(BikeStringIds.bike_cannot_use_camera_message)
        // Back presses and outside taps do not close the dialog, so it is left through the confirm
        // button.
        dialog.cancelable(false)
        dialog.positiveButton(ConfirmButtonConfig(onConfirm))
    }
}
