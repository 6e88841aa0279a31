/*
 * Builds a warning dialog for an invalid reservation time with a warning icon, a fixed title
 * resource and the caller's message. Its positive button comes from
 * ReserveDialogPositiveButtonConfig, and clicking that button shows the date-time picker again.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.ImageSource.IconStyle
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.resources8.StringIds

internal class InvalidReserveTimeDialogConfig(
    private val message: String,
    private val callFragment: NewWheelCallFragment
) : Lambda<Unit>(1), (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(IconStyle.WarningIcon)
        dialog.title(StringIds.wheel_invalid_reserve_time_dialog_title)
        dialog.message(message)
        dialog.positiveButton(ReserveDialogPositiveButtonConfig(callFragment))
    }
}
