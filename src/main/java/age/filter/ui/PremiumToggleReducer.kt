/*
 * A reducer that flips isPremium on the filter captured at construction and stores the result as
 * visualFiltering, without reading the incoming state's filter.
 */
package age.filter.ui

import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.CarFilteringState

class PremiumToggleReducer(private val filter: InventoryCarFilter) :
    (CarFilteringState) -> CarFilteringState {
    override fun invoke(state: CarFilteringState): CarFilteringState = state.copy(
        visualFiltering = filter.copy(isPremium = !filter.isPremium)
    )
}
