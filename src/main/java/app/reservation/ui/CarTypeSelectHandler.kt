/*
 * Adapts a car-type selection callback into a function object by passing the item and its max flag
 * through unchanged.
 */
package app.reservation.ui

import com.kakao.taxi.model.RideItem

internal class CarTypeSelectHandler(
    private val onSelect: (RideItem, Boolean) -> Unit
) : ((RideItem, Boolean) -> Unit) {

    override fun invoke(
        selectedRideItem: RideItem, isMax: Boolean
    ) {
        onSelect(selectedRideItem, isMax)
    }

}
