package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
internal class NeutralButtonConfigurer(
    private val activity: WaitingActivity,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Confirm button whose click sets blueAppMeterShown and dismisses the dialog.
     */
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(ConfirmDialogDismisser(activity))
    }
}
