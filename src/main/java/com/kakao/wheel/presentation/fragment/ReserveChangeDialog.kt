/*
 * Builds a cancelable reserve dialog with a two-entry choice list. Index 0 reopens the reserve
 * date-time picker and index 1 clears the reserve date. Each choice logs a change-button click
 * event, then dismisses the dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope
import app.dialog.SelectionAdapter
import app.telvelin.HomeTracker
import app.ui.util.dismissSafely

internal class ReserveChangeDialog(
    private val items: List<String>,
    private val fragment: NewWheelCallFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogBuilder: StandardDialogScope) {
        dialogBuilder.cancelable(true)
        dialogBuilder.title(StringIds.wheel_reserve)
        dialogBuilder.list {
            adapter(SelectionAdapter(items, false, -1) { idx ->
                when (idx) {
                    0 -> {
                        fragment.callViewModel.showReserveDateTimePicker()
                        // The tracker flag is false here for choosing a new time and true below
                        // for clearing.
                        HomeTracker.addClickReserveCallChangeButtonEvent(false)
                        dialogBuilder.dialog.dismissSafely()
                    }
                    1 -> {
                        // Passing null removes the reserve date.
                        fragment.callViewModel.setReserveDate(null)
                        HomeTracker.addClickReserveCallChangeButtonEvent(true)
                        dialogBuilder.dialog.dismissSafely()
                    }
                }
            })
        }
    }
}
