/*
 * Click handler that runs onConfirm, then dismisses the scope's dialog; if onConfirm throws, the
 * dismiss is skipped.
 */
package app.location8

import android.content.DialogInterface
import app.dialog.StandardDialogScope

internal class ConfirmCallbackDismissAction(
	private val onConfirm: () -> Unit,
	private val scope: StandardDialogScope,
) : (DialogInterface) -> Unit {
	override fun invoke(it: DialogInterface) {
		onConfirm()
		scope.dialog.dismiss()
	}
}
