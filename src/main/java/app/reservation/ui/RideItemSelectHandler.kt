/*
 * Passes a selected ride item and its max flag unchanged to the wrapped selection callback.
 */
package app.reservation.ui

import com.kakao.taxi.model.RideItem

internal class RideItemSelectHandler(
    private val onSelect: (RideItem, Boolean) -> Unit,
) : ((RideItem, Boolean) -> Unit) {

    override fun invoke(
        selectedRideItem: RideItem, isMax: Boolean
    ) {
        onSelect(selectedRideItem, isMax)
    }

}
