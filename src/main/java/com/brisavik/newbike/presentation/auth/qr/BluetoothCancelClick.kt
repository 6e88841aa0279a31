/*
 * Click callback for the Bluetooth dialog's cancel button; it calls the fragment's handleBack.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface

internal class BluetoothCancelClick(private val qrFragment: AuthQRFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = qrFragment.handleBack()
}
