/*
 * Reacts to a permission denial reported by the common QR fragment by showing the fragment's
 * system alert dialog through showSafely.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.kakao.t.library.qr.CommonQRFragment
import app.ui.util.showSafely

internal class PermissionStateHandler(
    private val fragment: AuthQRFragment,
) : (CommonQRFragment.PermissionDenial) -> Unit {
    override fun invoke(state: CommonQRFragment.PermissionDenial) {
        // DENY_ONCE and NEVER_LOOK_AGAIN lead to the same alert; any other value is ignored.
        when (state) {
            CommonQRFragment.PermissionDenial.DENY_ONCE -> fragment.systemAlertDialog.showSafely()
            CommonQRFragment.PermissionDenial.NEVER_LOOK_AGAIN -> fragment.systemAlertDialog.showSafely()
            else -> {
                // no-op
            }
        }
    }
}
