package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder
import j60.LocalPaymentStore
import z60.TiaraTracker2

internal class PlusCallPopupConfirmButton(
    private val fragment: OptionDetailFragment
) : (@ParameterName(name = "\$this\$positiveButton") DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * The flag is stored and the event logged whenever this block runs, not through a separate
     * click callback.
     */
    override fun invoke(b: DialogBuilder.DialogButtonBuilder) {
        b.text(StringResources.base_confirm)
        LocalPaymentStore.setPlusCallPopup(true)
        TiaraTracker2.addNewTiaraEvent(fragment.categoryName, "${fragment.screenName}_부스터옵션팝업_확인")
    }
}
