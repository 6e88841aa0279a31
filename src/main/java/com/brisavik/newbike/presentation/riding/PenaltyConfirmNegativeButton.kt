package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder
import com.brisavik.newbike.domain.model.Trip

internal class PenaltyConfirmNegativeButton(private val trip: Trip, private val fragment: RidingFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Wires the click to ConfirmRestartPenaltyClickAction with this button's trip and fragment.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(ConfirmRestartPenaltyClickAction(trip, fragment))
    }
}
