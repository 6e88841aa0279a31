package app.location8

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Simple object to apply confirm text to a button builder.
 */
internal object ConfirmButtonOnly : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
	override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
		// Only the label is set here; no click handler is attached.
		builder.text(StringIds.base_confirm)
	}
}
