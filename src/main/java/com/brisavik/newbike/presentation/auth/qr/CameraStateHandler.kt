/*
 * Maps a camera permission denial reported by CommonQRFragment either to the fragment's alert
 * dialog or to no action.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.kakao.t.library.qr.CommonQRFragment
import app.ui.util.showSafely

internal class CameraStateHandler(private val qrFragment: AuthQRFragment) : (CommonQRFragment.PermissionDenial) -> Unit {
    override fun invoke(it: CommonQRFragment.PermissionDenial) {
        when (it) {
            // The dialog is the fragment's systemAlertDialog, handed to showSafely.
            CommonQRFragment.PermissionDenial.DENY_ONCE -> qrFragment.systemAlertDialog.showSafely()
            // NEVER_LOOK_AGAIN takes the same path as DENY_ONCE, so both kinds of denial show one
            // dialog; any other value reaches the empty else and shows nothing.
            CommonQRFragment.PermissionDenial.NEVER_LOOK_AGAIN -> qrFragment.systemAlertDialog.showSafely()
            else -> {
            }
        }
    }
}
