/*
 * Labels the app-update dialog's negative button with the shared close text, with no click action.
 */
package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object UpdateCloseButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_close)
    }
}
