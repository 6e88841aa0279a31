/*
 * Labels the additional-driver guide's positive button with the shared confirm text, as a reusable
 * singleton.
 */
package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object DriverGuideConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
    }
}
