/*
 * Configures the Bluetooth dialog's negative button with base_cancel text and a click that runs
 * BluetoothCancelClick for the same fragment.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class BluetoothNegativeButton(private val qrFragment: AuthQRFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.text(StringIds.base_cancel)
        it.onClick(BluetoothCancelClick(qrFragment))
    }
}
