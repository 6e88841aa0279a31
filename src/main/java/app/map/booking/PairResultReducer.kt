/*
 * Reducer that stores an Async pair of VerticalPopup and String as verticalPopup, loading and
 * failed states included.
 */
package app.map.booking

import app.displaycategory.VerticalPopup
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

data object PairResultReducer : (MapState, Async<Pair<VerticalPopup, String>>) -> MapState {
    override fun invoke(state: MapState, content: Async<Pair<VerticalPopup, String>>) = state.copy(
        verticalPopup = content
    )
}
