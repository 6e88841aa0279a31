package com.brisavik.newbike.presentation.auth.qr

import ay.SystemAlertDialogBuilder
import a20.StringResources

/**
 * Content of the Bluetooth permission failure dialog, shown from AuthQRFragment.
 */
internal class BluetoothPermissionDialog(private val qrFragment: AuthQRFragment) : (SystemAlertDialogBuilder) -> Unit {
    override fun invoke(it: SystemAlertDialogBuilder) {
        it.title(StringResources.bike_bluetooth_permission_fail_title)
        it.message(StringResources.bike_bluetooth_permission_fail_message)
        it.positiveButton(BluetoothPositiveButton(qrFragment))
        it.negativeButton(BluetoothNegativeButton(qrFragment))
        // Non-cancelable, so the two buttons below are the intended ways out.
        it.cancelable(false)
    }
}
