/*
 * Builds a confirm-labelled button whose click runs the callback first and only then dismisses the
 * scope's dialog.
 */
package app.location8

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class ConfirmCallbackButtonConfig(
	private val onConfirm: () -> Unit,
	private val scope: StandardDialogScope,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		builder.text(StringIds.base_confirm)
		builder.onClick(ConfirmCallbackDismissAction(onConfirm, scope))
	}
}
