package com.kakao.rentcar.presentation.inbooking.selectcar.filtering

import com.airbnb.mvrx.MavericksViewModel
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.SegmentGroup

/**
 * Holds the filter the older car filtering dialog shows while the user changes it; the dialog
 * hands it back when applied.
 */
class CarFilteringViewModel(initialState: CarFilteringState) : MavericksViewModel<CarFilteringState>(initialState) {

    /** Starts over from filter (the view model outlives the dialog). */
    fun initFiltering(filter: InventoryCarFilter) {
        setState { copy(visualFiltering = filter) }
    }

    fun onSelectPremium() {
        setState { copy(visualFiltering = visualFiltering.copy(isPremium = !visualFiltering.isPremium)) }
    }

    fun onSelectMinAge(isOver26: Boolean) {
        setState {
            copy(
                visualFiltering = visualFiltering.copy(
                    driverMinAge = if (isOver26) DriverMinAge.TWENTY_SIX else DriverMinAge.TWENTY_ONE
                )
            )
        }
    }

    /** Adds the segment when it isn't selected, removes it when it is. */
    fun onSelectSegment(segmentGroup: SegmentGroup) {
        setState {
            val segments = visualFiltering.segmentGroupFilters
            copy(
                visualFiltering = visualFiltering.copy(
                    segmentGroupFilters = if (segments.contains(segmentGroup)) segments - segmentGroup else segments + segmentGroup
                )
            )
        }
    }
}
