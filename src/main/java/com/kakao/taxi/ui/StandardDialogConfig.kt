package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder
import ay.DialogIcons
import ay.DialogLayouts
import com.kakao.taxi.model.Driver

internal class StandardDialogConfig(
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        // Cancelling skips the call and leaves the stored preference unchanged.
        dialog.cancelable(true)
        dialog.icon(DialogIcons.DialogIconSet.Call)
        dialog.title(StringResources.taxi_waiting_restiction_call_number_popup_title)

        dialog.message(StringResources.taxi_waiting_restiction_call_number_popup_message)

        val cdn = DialogLayouts.include_do_not_show_again
        // Provides the checkbox DoNotShowAgainListener reads; without it the choice reads as
        // unchecked.
        dialog.customView(cdn)

        dialog.positiveButton(PositiveButtonConfig(dialog, activity, driver))
    }
}
