/*
 * Dialog update callback that reconfigures the positive button's enabled state through
 * SetPositiveButtonEnabled.
 */
package app.dialog4

import app.dialog.StandardDialogScope

class UpdatePositiveButtonEnabled(private val enabled: Boolean) : (StandardDialogScope) -> Unit {
    override fun invoke(update: StandardDialogScope) {
        update.positiveButton(SetPositiveButtonEnabled(enabled))
    }
}
