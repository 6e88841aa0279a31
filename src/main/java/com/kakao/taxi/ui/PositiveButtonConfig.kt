package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
import com.kakao.taxi.model.Driver

internal class PositiveButtonConfig(
    private val dialog: DialogBuilder,
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit{
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
        // Passes this dialog so the listener can read its checkbox before calling the driver.
        button.onClick(DoNotShowAgainListener(dialog, activity, driver))
    }
}
