/*
 * Sets a dialog button's click handler to a RestartPenaltyClickAction that holds the given trip
 * and fragment.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import com.brisavik.newbike.domain.model.Trip

internal class RestartPenaltyButtonAction(private val trip: Trip, private val fragment: RidingFragment) {

    operator fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) = with(builder) {
        onClick(RestartPenaltyClickAction(trip, fragment))
    }
}
