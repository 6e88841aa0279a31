package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
import app.call.session.LocalUserPrefs
internal object BoosterPopupPositiveButton : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(b: DialogBuilder.ButtonSpecBuilder) {
        b.text(StringResources.base_confirm)
        // Sets the same flag as PlusCallPopupConfirmButton but logs no tracking event.
        LocalUserPrefs.isPlusCallPopup = true
    }
}
