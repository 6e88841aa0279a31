package com.kakao.taxi.ui

import dialog.DialogBuilder
import resources.StringResources

internal class PrepayConfirmButton(
    private val dialogBuilder: DialogBuilder,
    private val activity: RidingActivity
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        // Confirming records the checkbox choice and sends the reassuring message.
        dialogButtonBuilder.text(StringResources.base_confirm)
        dialogButtonBuilder.onClick(DoNotShowAgainListener(dialogBuilder, activity))
    }
}
