package com.kakao.taxi.ui

import resource.StringResources
import dialog.DialogBuilder

/**
 * Confirm button. Its click saves the checkbox choice and then calls the driver.
 */
class PositiveButtonSetup(private val dialog: DialogBuilder, private val activity: RidingActivity) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
        builder.onClick(DoNotShowAgainConfirm(dialog, activity))
    }
}
