/*
 * Shows the ride-resumed toast when the state's completion penalty type is COMPLETE_PENALTY or
 * FORCE_COMPLETE_PENALTY; any other type, or missing penalty info, which yields null, shows
 * nothing.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.riding.PenaltyType

internal class PenaltyCompleteMessageHandler(
    private val fragment: RidingFragment
) : (State) -> Unit {

    override fun invoke(state: State) {
        val penaltyType = state.penaltyInfo?.completePenaltyType
        when {
            penaltyType == PenaltyType.COMPLETE_PENALTY ||
                penaltyType == PenaltyType.FORCE_COMPLETE_PENALTY -> {
                fragment.showToastResId(BikeStringIds.bike_ride_resumed_message)
            }
        }
    }
}
