package com.brisavik.newbike.presentation.auth.qr

import ay.DialogBuilder
import a20.StringResources

/**
 * Bluetooth dialog's positive button, labelled with the generic "set" string.
 */
internal class BluetoothPositiveButton(private val qrFragment: AuthQRFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.text(StringResources.base_general_set)
        // The click handler keeps the fragment to reach its context later.
        it.onClick(BluetoothSettingsPositiveClick(qrFragment))
    }
}
