/*
 * Handles one checkbox toggle in the report dialog by writing the new state into the shared
 * checked array, recomputing whether any item is checked, and pushing that result into the open
 * dialog through DialogUpdater.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import app.dialog.update
import kotlin.jvm.internal.Ref

class ProblemCheckboxUpdater(
    private val checked: BooleanArray,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val activity: RidingActivity,
) : (Pair<Int, Boolean>) -> Unit {
    override fun invoke(checkbox: Pair<Int, Boolean>) {
        val (index, isChecked) = checkbox
        // Starts false, so unchecking index 1 of [false, true] leaves no true entry and disables
        // the button.
        val allSafe = Ref.BooleanRef()
        checked[index] = isChecked
        // The positive button is enabled while at least one item is checked.
        checked.indices.forEach { i ->
            if (checked[i]) {
                allSafe.element = true
            }
        }
        // While the ref is still null, the toggle is stored but no button update happens.
        dialogRef.element?.let {
            it.update(
                DialogUpdater(
                    activity = activity,
                    positiveEnabled = allSafe,
                ),
            )
        }
    }
}
