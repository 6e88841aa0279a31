/*
 * Starts the activity built by IntentFactory.appPermission; requireContext throws if the fragment
 * is not attached at click time.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface
import app.identity.IntentFactory

internal class BluetoothSettingsPositiveClick(private val qrFragment: AuthQRFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = qrFragment.startActivity(IntentFactory.appPermission(qrFragment.requireContext()))
}
