/*
 * Runs onConfirm before dismissing the scope's dialog, so an exception from onConfirm leaves the
 * dialog open; the clicked interface is not used.
 */
package app.location8

import android.content.DialogInterface
import app.dialog.StandardDialogScope

/**
 * Dismisses the dialog after invoking the confirmation callback.
 */
internal class DismissAfterConfirmAction(private val onConfirm: () -> Unit,
                                         private val scope: StandardDialogScope) : (
	DialogInterface
) -> Unit {
	override fun invoke(it: DialogInterface) {
		onConfirm()
		scope.dialog.dismiss()
	}
}
