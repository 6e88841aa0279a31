/*
 * Dialog click handler that ignores the DialogInterface it receives and shows the fragment's
 * direct-input dialog through showSafely.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface
import app.ui.util.showSafely

internal class CancelSettingsDismiss(
    private val fragment: AuthQRFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.directInputDialog.showSafely()
    }
}
