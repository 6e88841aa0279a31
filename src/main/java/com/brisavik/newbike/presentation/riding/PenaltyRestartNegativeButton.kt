package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder
import com.brisavik.newbike.domain.model.Trip

/** 확인창 재시작하기 버튼 */
internal class PenaltyRestartNegativeButton(private val trip: Trip, private val fragment: RidingFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets only the click handler, built from this button's trip and fragment.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(PenaltyRestartNegativeClick(trip, fragment))
    }
}
