/*
 * A reducer that inverts isSpecialOffer on the filter captured at construction, so applying it to
 * a newer state still starts from that snapshot.
 */
package age.filter.ui

import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.CarFilteringState

class SpecialOfferReducer(private val filter: InventoryCarFilter) :
    (CarFilteringState) -> CarFilteringState {
    override fun invoke(state: CarFilteringState): CarFilteringState = state.copy(
        visualFiltering = filter.copy(isSpecialOffer = !filter.isSpecialOffer)
    )
}
