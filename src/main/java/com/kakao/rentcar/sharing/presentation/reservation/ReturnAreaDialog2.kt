/*
 * Builds a standard error dialog with an error icon, the can-not-return-area title, the caller's
 * message and a neutral close button with the base close label.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources6.StringIds

internal class ReturnAreaDialog2(private val message: String) :
    (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        with(standardDialog) {

            icon(ImageSource.IconStyle.ErrorIcon)

            title(StringIds.sharing_reservation_can_not_return_area_dialog_title)

            message(message)

            neutralButton(NeutralCloseButton)
        }
    }
}
