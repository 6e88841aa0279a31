package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Stateless singleton, so one instance serves every driver-guide dialog.
 */
internal object DriverGuideConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(p1: StandardDialogScope.ButtonSpecBuilder) {
        p1.text(StringIds.base_confirm)
    }
}
