/*
 * Keeps the per-item check flags, the overall flag, the all-agreement checkbox and the agree
 * button in step whenever one item is checked or unchecked.
 */
package app.location8

import app.dialog.StandardDialogScope
import app.dialog.update
import app.taxi.binding.RobotTaxiAgreementDialogBinding
import kotlin.jvm.internal.Ref

/**
 * Handles per-index checked change and updates the UI/button state.
 */
internal class AgreementCheckedListener(private val checked: MutableList<Boolean>,
                                        private val allChecked: Ref.BooleanRef,
                                        private val binding: RobotTaxiAgreementDialogBinding,
                                        private val scope: StandardDialogScope) : (
	Int,
	Boolean
) -> Unit {
	override fun invoke(index: Int, value: Boolean) {
		// index must lie inside checked, or the set throws.
		checked[index] = value
		// True only when every item is checked; an empty list gives true.
		allChecked.element = checked.all { it }
		binding.robotTaxiAllAgreement.isChecked = allChecked.element
		// Rebuilds the positive button so it reads the new allChecked value.
		scope.dialog.update(UpdateAgreeButtonState(allChecked))
	}
}
