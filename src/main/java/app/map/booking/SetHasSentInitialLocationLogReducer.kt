/*
 * Reducer that copies the given flag into the map state's hasSentInitialLocationLog and leaves
 * everything else as it was.
 */
package app.map.booking

import com.kakao.galnemex.presentation.map.MapState

internal class SetHasSentInitialLocationLogReducer(
    private val hasSentInitialLocationLog: Boolean,
) : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState {
        return state.copy(hasSentInitialLocationLog = hasSentInitialLocationLog)
    }
}
