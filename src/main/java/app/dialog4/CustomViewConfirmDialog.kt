/*
 * Populates a dialog with the root view of a caller-supplied EconomyInfoDialogBinding and a single
 * base_confirm button. The button sets no click listener, so it carries no action of its own
 * beyond the scope's default.
 */
package app.dialog4

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.wheel.databinding.EconomyInfoDialogBinding

class CustomViewConfirmDialog(
    private val binding: EconomyInfoDialogBinding,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.customView(binding.root)
        dialog.positiveButton(ConfirmPositiveButton)
    }

    private object ConfirmPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.base_confirm)
        }
    }
}
