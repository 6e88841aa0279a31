package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder
import j60.LocalPaymentStore

internal object BoosterPopupPositiveButton : (@ParameterName(name = "\$this\$positiveButton") DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(b: DialogBuilder.DialogButtonBuilder) {
        b.text(StringResources.base_confirm)
        // Sets the same flag as PlusCallPopupConfirmButton but logs no tracking event.
        LocalPaymentStore.setPlusCallPopup(true)
    }
}
