package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
internal class NeutralButtonConfigurerB(
    private val activity: WaitingActivity,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
        button.onClick(ReservationDialogDismisser(activity))
    }
}
