/*
 * Handles a row check change in the incorrect-report dialog. It writes the flag into the checked
 * array, then rebuilds the dialog's list and enables the positive button only while at least one
 * row is checked.
 */
package com.kakao.taxi.ui.home

import app.dialog.update
import kotlin.jvm.internal.Ref

internal class CheckedItemHandler(
    private val checked: BooleanArray,
    private val fragment: AfterDispatchingFragment,
) : (Pair<Int, Boolean>) -> Unit {

    override fun invoke(event: Pair<Int, Boolean>) {
        val index = event.first
        val isChecked = event.second
        // An index outside the array throws before the dialog is touched.
        checked[index] = isChecked
        val hasChecked = checked.any { it }
        fragment.incorrectReportDialog?.update {
            list(SecondListAdapterBuilder(fragment))
            positiveButton(EnabledButtonBuilder(Ref.BooleanRef().apply { element = hasChecked }))
        }
    }
}
