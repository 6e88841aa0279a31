/*
 * Reducer that replaces the search history list with the given styled locations. It is private to
 * this file.
 */
package app.map.booking

import app.booking.model2.StyledLocation
import com.kakao.galnemex.presentation.map.MapState

private object SetItemsReducer : (MapState, List<StyledLocation>) -> MapState {
    override fun invoke(state: MapState, locations: List<StyledLocation>): MapState =
        state.copy(searchHistoryList = locations)
}
