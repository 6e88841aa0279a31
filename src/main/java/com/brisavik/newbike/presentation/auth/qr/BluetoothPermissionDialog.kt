/*
 * Fills the Bluetooth permission failure alert with a title, a message, a positive button that
 * opens app permission settings and a cancel button that calls handleBack, both bound to this
 * fragment. It is set non-cancelable.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.SystemAlertDialogScope
import app.bike.res.BikeStringIds

internal class BluetoothPermissionDialog(private val qrFragment: AuthQRFragment) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(it: SystemAlertDialogScope) {
        it.title(BikeStringIds.bike_bluetooth_permission_fail_title)
        it.message(BikeStringIds.bike_bluetooth_permission_fail_message)
        it.positiveButton(BluetoothPositiveButton(qrFragment))
        it.negativeButton(BluetoothNegativeButton(qrFragment))
        it.cancelable(false)
    }
}
