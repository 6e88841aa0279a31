/*
 * Sets up a dialog's positive button: it gives the button the confirm label and attaches a
 * DoNotShowAgainListener, which saves the checkbox choice and then calls the driver.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import com.kakao.taxi.model.Driver

internal class PositiveButtonConfig(
    private val dialog: StandardDialogScope,
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit{
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(DoNotShowAgainListener(dialog, activity, driver))
    }
}
