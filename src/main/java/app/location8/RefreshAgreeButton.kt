package app.location8

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

/**
 * Refresh the positive button state for the dialog scope.
 */
internal class RefreshAgreeButton(private val enabled: Ref.BooleanRef) : (
	StandardDialogScope
) -> Unit {
	override fun invoke(scope: StandardDialogScope) {
		// Reapplies the positive button from the shared flag's value at call time.
		scope.positiveButton(AgreeButtonEnabledUpdate(enabled))
	}
}
