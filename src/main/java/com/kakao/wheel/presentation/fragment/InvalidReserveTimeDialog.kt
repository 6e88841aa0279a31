/*
 * Fills a standard dialog with a warning icon, a fixed title, the given message and a confirm
 * button that reopens the reserve date-time picker on the fragment's call view model.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

internal class InvalidReserveTimeDialog(
    private val message: String,
    private val fragment: NewWheelCallFragment,
) : Function1<StandardDialogScope, Unit> {

    override fun invoke(it: StandardDialogScope) {
        it.icon(ImageSource.IconStyle.WarningIcon)
        it.title(StringIds.wheel_invalid_reserve_time_dialog_title)
        it.message(message)
        it.positiveButton {
            text(StringIds.wheel_confirm)
            // Confirming returns the user to choosing a new time.
            onClick { fragment.callViewModel.showReserveDateTimePicker() }
        }
    }
}
