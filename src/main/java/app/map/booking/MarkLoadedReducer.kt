/*
 * State reducer that marks the initial location log as already sent.
 */
package app.map.booking

import com.kakao.galnemex.presentation.map.MapState

internal object MarkLoadedReducer : (MapState) -> MapState {
    override fun invoke(state: MapState): MapState = state.copy(hasSentInitialLocationLog = true)
}
