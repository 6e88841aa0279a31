/*
 * Acts as a callable check that starts the camera when permission is held and otherwise asks for
 * camera permission through the fragment's launcher.
 */
package com.kakao.t.library.idcardrecognition.ui

import android.Manifest

class CameraPermissionCheck(
    private val fragment: IdCardOcrPreviewFragment
) : () -> Unit {
    override fun invoke() {
        when (fragment.hasCameraPermission()) {

            true -> fragment.startCamera()

            else -> fragment.guideDialog?.let {
                if (it.isShowing) return
            }?.apply {

                fragment.permissionLauncher.launch(Manifest.permission.CAMERA)

            } ?: fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
