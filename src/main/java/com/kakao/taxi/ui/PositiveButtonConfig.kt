package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder
import com.kakao.taxi.model.Driver

internal class PositiveButtonConfig(
    private val dialog: DialogBuilder,
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (DialogBuilder.DialogButtonBuilder) -> Unit{
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
        // Passes this dialog so the listener can read its checkbox before calling the driver.
        button.onClick(DoNotShowAgainListener(dialog, activity, driver))
    }
}
