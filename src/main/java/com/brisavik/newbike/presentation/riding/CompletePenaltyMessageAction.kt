package com.brisavik.newbike.presentation.riding

import strings.StringResources
import penalties.CompletePenaltyType

/**
 * Shows the resumed toast only for the non-pause completion types. A null penalty or a pause type
 * shows nothing.
 */
internal class CompletePenaltyMessageAction(private val fragment: RidingFragment) {
    
    operator fun invoke(state: State) {
        val penalty = state.penaltyInfo?.completePenaltyType
        if (penalty == CompletePenaltyType.COMPLETE_PENALTY || penalty == CompletePenaltyType.FORCE_COMPLETE_PENALTY) {
            fragment.showToastResId(StringResources.bike_ride_resumed_message)
        }
    }
}
