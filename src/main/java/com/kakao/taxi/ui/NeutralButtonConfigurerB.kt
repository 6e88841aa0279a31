package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder

internal class NeutralButtonConfigurerB(
    private val activity: WaitingActivity,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(ReservationDialogDismisser(activity))
    }
}
