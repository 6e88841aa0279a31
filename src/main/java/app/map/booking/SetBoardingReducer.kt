/*
 * Reducer that puts the given sheet content into the state's dialog field and changes nothing
 * else.
 */
package app.map.booking

import app.booking.model2.SheetContent
import com.kakao.galnemex.presentation.map.MapState

internal class SetBoardingReducer(private val sheetContent: SheetContent) : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState = state.copy(dialog = sheetContent)
}
