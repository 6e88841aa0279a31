package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder

internal class NeutralButtonConfigurer(
    private val activity: WaitingActivity,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Confirm button whose click sets blueAppMeterShown and dismisses the dialog.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(ConfirmDialogDismisser(activity))
    }
}
