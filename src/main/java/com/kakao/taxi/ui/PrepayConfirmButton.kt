package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources8.StringIds as StringResources
internal class PrepayConfirmButton(
    private val dialogBuilder: DialogBuilder,
    private val activity: RidingActivity
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.ButtonSpecBuilder) {
        // Confirming records the checkbox choice and sends the reassuring message.
        dialogButtonBuilder.text(StringResources.base_confirm)
        dialogButtonBuilder.onClick(DoNotShowAgainListener(dialogBuilder, activity))
    }
}
