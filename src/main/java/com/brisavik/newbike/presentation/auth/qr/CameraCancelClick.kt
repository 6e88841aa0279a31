/*
 * Cancel callback for the camera dialog: instead of going back, it shows the fragment's
 * directInputDialog.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface
import app.ui.util.showSafely

internal class CameraCancelClick(private val qrFragment: AuthQRFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = qrFragment.directInputDialog.showSafely()
}
