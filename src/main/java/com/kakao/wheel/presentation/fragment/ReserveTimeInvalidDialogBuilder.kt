package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import dialog.DialogIcons
import kotlin.jvm.functions.Function1
import resources.StringResources

/**
 * Fills in the invalid-reservation-time dialog. The caller supplies the message text, which is
 * shown unchanged.
 */
internal class ReserveTimeInvalidDialogBuilder(
    private val message: String,
    private val fragment: WheelCallFragment
) : Function1<StandardDialogScope, Unit> {

    override operator fun invoke(dialog: StandardDialogScope) {
        dialog.icon(DialogIcons.Preset.DefaultDialogIcon2)
        dialog.title(StringResources.wheel_invalid_reserve_time_dialog_title)
        dialog.message(message)
        // Confirming sends the user back to the reservation date-time picker.
        dialog.positiveButton(
            PositiveButtonBuilder(fragment)
        )
    }
}
