/*
 * Builds a confirm-labelled button whose click dismisses the scope's dialog rather than the
 * DialogInterface the click supplies.
 */
package app.location8

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class ConfirmAndDismissConfig(
	private val scope: StandardDialogScope,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		builder.text(StringIds.base_confirm)
		builder.onClick(DismissAction(scope))
	}
}
