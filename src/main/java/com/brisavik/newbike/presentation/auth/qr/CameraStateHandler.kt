package com.brisavik.newbike.presentation.auth.qr

import com.kakao.t.library.qr.CommonQRFragment
import sx.DialogUtils

internal class CameraStateHandler(private val qrFragment: AuthQRFragment) : (CommonQRFragment.PermissionState) -> Unit {
    override fun invoke(it: CommonQRFragment.PermissionState) {
        // Both denial states show the same dialog. Every other state is ignored.
        when (it) {
            // The dialog is built fresh each time through getSystemAlertDialog, then handed to
            // showSafely.
            CommonQRFragment.PermissionState.DENY_ONCE -> DialogUtils.showSafely(qrFragment.getSystemAlertDialog())
            CommonQRFragment.PermissionState.NEVER_LOOK_AGAIN -> DialogUtils.showSafely(qrFragment.getSystemAlertDialog())
            else -> {
            }
        }
    }
}
