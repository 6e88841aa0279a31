/*
 * Reducer that marks the map initialized and opens a card list dialog for the given reservation
 * cards.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.ReservationCard
import app.booking8.toLatLng
import app.boarding.map.CardListDialog

class SetRouteWithStops(private val state: BoardingMapState, private val cards: List<ReservationCard>) :
    (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        // As in SetMapCenter, cameraPosition comes from the state passed to the constructor, not
        // from the state passed in, and it becomes null when getOnBusStop is null.
        return state.copy(
            dialog = CardListDialog(cards),
            isInitialized = true,
            cameraPosition = this.state.getOnBusStop?.toLatLng(),
        )
    }
}
