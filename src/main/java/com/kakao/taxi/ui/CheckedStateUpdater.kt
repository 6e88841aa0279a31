/*
 * Handles check events from a multi-choice dialog: it stores each new state in the shared array,
 * then enables the positive button only if any entry is true.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import app.dialog.update
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class CheckedStateUpdater(
    private val checkedStates: BooleanArray,
    private val dialogRef: Ref.ObjectRef<*>
) : Consumer<Pair<Int, Boolean>> {

    override fun accept(event: Pair<Int, Boolean>) {

        val (position, checked) = event

        val enabledRef = Ref.BooleanRef()
        enabledRef.element = false

        // the positive button is enabled while at least one item is checked
        checkedStates[position] = checked
        // Example: with states [false, true], the event (1, false) leaves no true entry, so the
        // button is disabled.
        for (i in 0 until checkedStates.size) {
            if (checkedStates[i]) {
                enabledRef.element = true
            }
        }

        // The dialog is read from the shared reference on each event; while that reference is
        // still null, only the array changes.
        val dialog = dialogRef.element as Dialog?
        dialog?.update { positiveButtonEnabled(enabledRef.element) }
        }
}
