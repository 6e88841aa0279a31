/*
 * Fills a system alert that reports a failed Bluetooth permission. It offers a settings button
 * that opens the app's permission screen and a cancel button that pops back to the bike home
 * fragment.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.SystemAlertDialogScope
import app.bike.res.BikeStringIds

internal class BluetoothPermissionAlert(private val fragment: HomeFragment) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(systemAlertDialog: SystemAlertDialogScope) {
        systemAlertDialog.title(BikeStringIds.bike_bluetooth_permission_fail_title)
        systemAlertDialog.message(BikeStringIds.bike_bluetooth_permission_fail_message)
        systemAlertDialog.positiveButton(BluetoothPermissionPositiveButton(fragment))
        systemAlertDialog.negativeButton(BluetoothPermissionNegativeButton(fragment))
        // Back presses and outside touches do not dismiss the alert, so the user has to pick one
        // of the two buttons.
        systemAlertDialog.cancelable(false)
    }
}
