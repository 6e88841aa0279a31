/*
 * Builds a plain dialog that shows a caller-supplied message string and sets no title. Its single
 * confirm button sets only the wheel_confirm label and no click listener.
 */
package app.dialog4

import app.dialog.StandardDialogScope
import app.resources8.StringIds

class MessageConfirmDialog(
    private val messageText: String,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.message(messageText)
        dialog.positiveButton(MessageConfirmPositiveButton)
    }

    private object MessageConfirmPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_confirm)
        }
    }
}
