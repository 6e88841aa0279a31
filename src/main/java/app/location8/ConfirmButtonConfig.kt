package app.location8

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Configures the positive button: set label and dismiss after callback.
 */
internal class ConfirmButtonConfig(private val onConfirm: () -> Unit,
                                   private val scope: StandardDialogScope) : (
	StandardDialogScope.ButtonSpecBuilder
) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		builder.text(StringIds.base_confirm)
		// The click handler runs onConfirm first, then dismisses the dialog held by scope.
		builder.onClick(DismissAfterConfirmAction(onConfirm, scope))
	}
}
