package app.map.booking

import app.displaycategory.VerticalPopup
import M5.b_2
import com.kakao.galnemex.presentation.map.MapState

/**
 * Stores the popup/string pair result; no other field changes.
 */
data object PairResultReducer : (MapState, b_2<Pair<VerticalPopup, String>>) -> MapState {
    override fun invoke(state: MapState, content: b_2<Pair<VerticalPopup, String>>) = state.copy(
        pairResult = content
    )
}
