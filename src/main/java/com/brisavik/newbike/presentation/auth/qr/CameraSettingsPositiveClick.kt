/*
 * Builds the same intent as the Bluetooth settings click, app permission settings from
 * requireContext, which throws if the fragment is detached.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface
import app.identity.IntentFactory

internal class CameraSettingsPositiveClick(private val qrFragment: AuthQRFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = qrFragment.startActivity(IntentFactory.appPermission(qrFragment.requireContext()))
}
