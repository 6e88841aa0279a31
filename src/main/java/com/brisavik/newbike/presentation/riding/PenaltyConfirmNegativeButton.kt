/*
 * On each invoke, attaches a new ConfirmRestartPenaltyClickAction, built from the held trip and
 * fragment, as the negative button's click handler.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

internal class PenaltyConfirmNegativeButton(private val trip: Trip, private val fragment: RidingFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(ConfirmRestartPenaltyClickAction(trip, fragment))
    }
}
