/*
 * Handles a tap on the reservation option list by position. Position 0 shows the date-time picker,
 * and position 1 clears the reserve date by passing null. Both of these log a HomeTracker event,
 * with false for the picker and true for the clear, and then dismiss the dialog when the scope
 * still holds one.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.telvelin.HomeTracker
import app.ui.util.dismissSafely
import app.extension.dismissSafely

internal class ReserveOptionSelectionListener(
    private val callFragment: NewWheelCallFragment,
    private val dialog: StandardDialogScope
) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position == 0) {
            callFragment.callViewModel.showReserveDateTimePicker()
            HomeTracker.addClickReserveCallChangeButtonEvent(false)
            dialog.dialog?.dismissSafely()
        } else {
            // Any position other than 0 or 1 returns here without logging or dismissing, so the
            // dialog stays open.
            if (position != 1) {
                return
            }
            callFragment.callViewModel.setReserveDate(null)
            HomeTracker.addClickReserveCallChangeButtonEvent(true)
            dialog.dialog?.dismissSafely()
        }
    }
}
