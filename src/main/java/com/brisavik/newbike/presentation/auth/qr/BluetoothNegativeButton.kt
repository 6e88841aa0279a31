package com.brisavik.newbike.presentation.auth.qr

import ay.DialogBuilder
import a20.StringResources

/**
 * Bluetooth dialog's negative button, labelled with the shared cancel string.
 */
internal class BluetoothNegativeButton(private val qrFragment: AuthQRFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.text(StringResources.base_cancel)
        // Cancelling here goes home, unlike the camera dialog's cancel.
        it.onClick(BluetoothCancelClick(qrFragment))
    }
}
