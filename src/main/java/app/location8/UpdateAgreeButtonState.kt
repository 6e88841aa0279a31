package app.location8

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

/**
 * Updates the dialog's positive (agree) button enabled state.
 */
internal class UpdateAgreeButtonState(private val enabled: Ref.BooleanRef) : (StandardDialogScope) -> Unit {
	override fun invoke(scope: StandardDialogScope) {
		// Reapplies the positive button from the shared flag's value at call time.
		scope.positiveButton(AgreeButtonEnabledState(enabled))
	}
}
