/*
 * Fills a system alert dialog scope with the camera-permission settings prompt for the preview
 * fragment. The positive button opens the app's permission settings and the negative button
 * finishes the host activity.
 */
package com.kakao.t.library.idcardrecognition.ui

import app.dialog.SystemAlertDialogScope
import app.identity.IntentFactory
import app.resources8.StringIds

internal class PermissionAlertDialog(
    private val fragment: IdCardOcrPreviewFragment
) : (SystemAlertDialogScope) -> Unit {
    override fun invoke(scope: SystemAlertDialogScope) {
        scope.title(fragment.requireContext().getString(StringIds.ocr_camera_permission_setting_title))
        scope.message(fragment.requireContext().getString(StringIds.ocr_camera_permission_setting_message))

        scope.positiveButton {
            text(StringIds.base_open_setting)
            onClick {
                // 설정 화면 호출
                fragment.startActivity(IntentFactory.appPermission(fragment.requireContext()))
            }
        }
        scope.negativeButton {
            text(StringIds.base_close)
            onClick {
                // 화면 종료
                fragment.requireActivity().finish()
            }
        }
        // Clearing guideDialog drops the fragment's reference, so a later CameraPermissionCheck
        // sees null and launches the permission request.
        scope.onDismiss {
            fragment.guideDialog = null
        }
        scope.cancelable(false)
    }
}
