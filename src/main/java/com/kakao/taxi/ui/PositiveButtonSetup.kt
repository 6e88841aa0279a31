package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
/**
 * Sets the confirm button's label and routes its click to DoNotShowAgainConfirm, which needs the
 * same dialog scope so it can find its checkbox.
 */
class PositiveButtonSetup(private val dialog: StandardDialogScope, private val activity: RidingActivity) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResources.base_confirm)
        builder.onClick(DoNotShowAgainConfirm(dialog, activity))
    }
}
