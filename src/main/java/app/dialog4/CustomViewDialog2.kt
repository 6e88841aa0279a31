/*
 * Fills a standard dialog with the root view of an info-dialog binding, plus one positive button
 * labelled confirm.
 */
package app.dialog4

import app.dialog.StandardDialogScope
import app.wheel.databinding.StandardInfoDialogBinding

class CustomViewDialog2(private val binding: StandardInfoDialogBinding) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.customView(binding.root)
        dialog.positiveButton(CustomViewConfirmAction)
    }
}
