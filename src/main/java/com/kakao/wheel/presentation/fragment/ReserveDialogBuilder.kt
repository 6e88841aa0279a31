/*
 * Builds a cancelable reservation-choice list dialog as a function applied to a
 * StandardDialogScope. Tapping a row either opens the fragment's date-time picker or clears the
 * reserve date, reports the choice to HomeTracker, then dismisses the dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope
import app.dialog.SelectionAdapter
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import app.telvelin.HomeTracker

/**
 * Row order in items must match ITEM_CALL_TIME and ITEM_CALL_NOW, because clicks are dispatched by
 * position, not by text.
 */
internal class ReserveDialogBuilder(
    private val items: List<String>,
    private val fragment: WheelCallFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.apply {
            cancelable(true)
            title(StringIds.wheel_reserve)
            list {
                adapter(SelectionAdapter(
                    data = items,
                    selectable = false,
                    selectedPosition = -1
                ) {
                    // Any position other than 0 or 1 is ignored and leaves the dialog open.
                    when (it) {
                        ITEM_CALL_TIME -> {
                            fragment.callViewModel.showReserveDateTimePicker()
                            HomeTracker.addClickReserveCallChangeButtonEvent(false)
                            dialog.dialog.dismissSafely()
                        }
                        ITEM_CALL_NOW -> {
                            fragment.callViewModel.setReserveDate(null)
                            HomeTracker.addClickReserveCallChangeButtonEvent(true)
                            dialog.dialog.dismissSafely()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                })
            }
        }
    }

    companion object {
        private const val ITEM_CALL_TIME = 0
        private const val ITEM_CALL_NOW = 1
    }
}
