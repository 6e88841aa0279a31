/*
 * Holds the load state of a station direction guide, starting as Uninitialized.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide

data class StationDetailState(
    val directionGuideAsync: Async<StationDirectionGuide> = Uninitialized,
) : MavericksState {
    /**
     * Computed at construction, so each copied state derives it from its own directionGuideAsync.
     */
    val isLoading: Boolean = directionGuideAsync is Loading
}
