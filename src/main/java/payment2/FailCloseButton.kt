/*
 * Labels the payment-failure dialog's negative button with the shared close text, setting no click
 * handler.
 */
package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object FailCloseButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_close)
    }
}
