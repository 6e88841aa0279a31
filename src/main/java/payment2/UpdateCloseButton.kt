package payment2

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Stateless close-button spec; it only sets the label.
 */
internal object UpdateCloseButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(p1: StandardDialogScope.ButtonSpecBuilder) {
        p1.text(StringIds.base_close)
    }
}
