/*
 * Configures the restricted-user dialog: it is not cancelable, shows a cannot-use-service message,
 * and has one confirm button from RestrictedUserConfirmButton.
 */
package payment2

import app.dialog.StandardDialogScope
import app.resources6.StringIds

internal object RestrictedUserDialog : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.cancelable(false)
        dialog.message(StringIds.rentcar_payment_cannot_use_service)
        dialog.positiveButton(RestrictedUserConfirmButton)
    }
}
