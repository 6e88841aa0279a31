/*
 * Warning dialog that shows a caller-supplied title, the fixed premium unavailable message, and a
 * single confirm-labelled positive button.
 */
package app.dialog4

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class PremiumUnavailableDialog(private val title: String) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(title)
        dialog.message(StringIds.wheel_call_premium_unavailable_message)
        dialog.positiveButton(ConfirmButtonAction)
    }
}
