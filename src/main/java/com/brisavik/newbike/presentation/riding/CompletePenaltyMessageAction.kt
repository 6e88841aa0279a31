/*
 * Shows the ride-resumed toast only when the penalty info's complete type is COMPLETE_PENALTY or
 * FORCE_COMPLETE_PENALTY. Null penalty info or any other type shows nothing.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.riding.PenaltyType

internal class CompletePenaltyMessageAction(private val fragment: RidingFragment) {
    
    operator fun invoke(state: State) {
        val penalty = state.penaltyInfo?.completePenaltyType
        if (penalty == PenaltyType.COMPLETE_PENALTY || penalty == PenaltyType.FORCE_COMPLETE_PENALTY) {
            fragment.showToastResId(BikeStringIds.bike_ride_resumed_message)
        }
    }
}
