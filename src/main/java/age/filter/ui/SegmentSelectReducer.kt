/*
 * A reducer that replaces the segment group filters of the filter captured at construction with
 * the given sorted set. It stores the result as visualFiltering, and copy carries the state's
 * other fields over unchanged.
 */
package age.filter.ui

import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.CarFilteringState

import java.util.SortedSet

class SegmentSelectReducer(
    private val filter: InventoryCarFilter,
    private val segmentGroups: SortedSet<SegmentGroup>
) : (CarFilteringState) -> CarFilteringState {
    override fun invoke(state: CarFilteringState): CarFilteringState = state.copy(
        visualFiltering = filter.copy(
            segmentGroupFilters = segmentGroups
        )
    )
}
