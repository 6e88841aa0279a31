/*
 * Keeps the car filter being edited in Mavericks state and changes it only through reducer
 * objects. Each handler reads the current visualFiltering with withState, then passes setState a
 * reducer built from that snapshot.
 */
package age.filter.ui

import com.airbnb.mvrx.MavericksViewModel
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.CarFilteringState

class CarFilteringViewModel(initialState: CarFilteringState) :
    MavericksViewModel<CarFilteringState>(initialState) {

    fun onSelectSegment(segmentGroup: SegmentGroup) = withState { state ->
        val currentFiltering: InventoryCarFilter = state.visualFiltering

        // Toggle the segment group in the current filter set
        val segmentFilters = currentFiltering.segmentGroupFilters.toMutableSet()
        // The check uses the original set, not the mutable copy, so selecting a group that is
        // already present removes it and a second tap restores the filter.
        if (segmentGroup in currentFiltering.segmentGroupFilters) {
            segmentFilters.remove(segmentGroup)
        } else {
            segmentFilters.add(segmentGroup)
        }

        // toSortedSet builds the SortedSet the reducer requires, ordered by SegmentGroup's natural
        // ordering; selecting A when the filter holds {B} yields {A, B}.
        setState(SegmentSelectReducer(currentFiltering, segmentFilters.toSortedSet()))
    }

    fun onSelectSpecialOffer() = withState { state ->
        setState(SpecialOfferReducer(state.visualFiltering))
    }

    fun onSelectPremium() = withState { state ->
        setState(PremiumToggleReducer(state.visualFiltering))
    }
}
