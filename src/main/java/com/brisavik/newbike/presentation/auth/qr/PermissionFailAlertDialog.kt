/*
 * Sets up the alert shown when the Bluetooth permission fails. The positive button opens the app's
 * permission settings, and the negative button runs the fragment's back handling.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.bike.res.BikeStringIds
import app.dialog.SystemAlertDialogScope
import app.identity.IntentFactory
import app.resources8.StringIds

internal class PermissionFailAlertDialog(private val fragment: AuthQRFragment) :
    Function1<SystemAlertDialogScope, Unit> {

    override fun invoke(dialogScope: SystemAlertDialogScope) {
        dialogScope.title(BikeStringIds.bike_bluetooth_permission_fail_title)
        dialogScope.message(BikeStringIds.bike_bluetooth_permission_fail_message)
        dialogScope.positiveButton {
            text(StringIds.base_general_set)
            onClick {
                // app 권한 설정으로 이동합니다.
                fragment.startActivity(IntentFactory.appPermission(fragment.requireContext()))
            }
        }
        dialogScope.negativeButton {
            text(StringIds.base_cancel)
            onClick {
                fragment.handleBack()
            }
        }
        // Back presses and outside taps do not close it, so the user has to pick one of the two
        // buttons.
        dialogScope.cancelable(false)
    }
}
