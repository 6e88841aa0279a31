/*
 * Fills the system alert dialog shown when the Bluetooth permission fails: title and message, a
 * positive button that starts the app-permission intent, and a negative button that closes the
 * screen.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.bike.res.BikeStringIds

import app.dialog.SystemAlertDialogScope

internal class BluetoothPermissionDialogConfig(private val fragment: AuthEnterCodeFragment) :
    ((SystemAlertDialogScope) -> Unit) {

    override fun invoke(builder: SystemAlertDialogScope) {
        builder.title(BikeStringIds.bike_bluetooth_permission_fail_title)
        builder.message(BikeStringIds.bike_bluetooth_permission_fail_message)
        builder.positiveButton(PositiveButtonConfig(fragment))
        builder.negativeButton(NegativeButtonConfig(fragment))
        // Not cancelable, so back or an outside tap can't dismiss it; only a button can.
        builder.cancelable(false)
    }
}
