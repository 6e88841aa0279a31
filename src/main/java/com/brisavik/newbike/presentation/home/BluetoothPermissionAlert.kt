package com.brisavik.newbike.presentation.home

import dialog.SystemAlertDialogBuilder
import strings.StringResources

internal class BluetoothPermissionAlert(private val fragment: HomeFragment) : (SystemAlertDialogBuilder) -> Unit {
    override fun invoke(systemAlertDialog: SystemAlertDialogBuilder) {
        systemAlertDialog.title(StringResources.bike_bluetooth_permission_fail_title)
        systemAlertDialog.message(StringResources.bike_bluetooth_permission_fail_message)
        systemAlertDialog.positiveButton(BluetoothPermissionPositiveButton(fragment))
        systemAlertDialog.negativeButton(BluetoothPermissionNegativeButton(fragment))
        // Not cancelable, so the user must choose settings or cancel, and cancel pops back to bike
        // home.
        systemAlertDialog.cancelable(false)
    }
}
