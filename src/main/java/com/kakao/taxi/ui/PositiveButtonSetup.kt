package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
/**
 * Confirm button. Its click saves the checkbox choice and then calls the driver.
 */
class PositiveButtonSetup(private val dialog: DialogBuilder, private val activity: RidingActivity) :
    (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.ButtonSpecBuilder) {
        builder.text(StringResources.base_confirm)
        builder.onClick(DoNotShowAgainConfirm(dialog, activity))
    }
}
