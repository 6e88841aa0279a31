/*
 * Labels the restricted-user dialog's only button with the shared confirm text, attaching no click
 * action.
 */
package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object RestrictedUserConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
    }
}
