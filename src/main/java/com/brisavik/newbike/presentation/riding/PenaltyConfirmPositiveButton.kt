package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder
import com.brisavik.newbike.domain.model.Trip

/** 확인창 반납하기 버튼 */
internal class PenaltyConfirmPositiveButton(private val trip: Trip, private val fragment: RidingFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets only the click handler, which gets this button's trip and fragment.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(PenaltyConfirmPositiveClick(trip, fragment))
    }
}
