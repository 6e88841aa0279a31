/*
 * Reducer that returns a copy of MapState with pathDirectionVisible set to the flag given at
 * construction.
 */
package app.map.booking

import com.kakao.galnemex.presentation.map.MapState

class BooleanFlagReducer(private val boolean: Boolean): (MapState) -> MapState {
    override fun invoke(state: MapState) = state.copy(
        pathDirectionVisible = boolean
    )
}
