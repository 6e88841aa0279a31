/*
 * Button spec callback that labels the custom-view dialog's positive button with the base confirm
 * string.
 */
package app.dialog4

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object CustomViewConfirmAction : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringIds.base_confirm)
    }
}
