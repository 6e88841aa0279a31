/*
 * Reducer that writes the SavedInstanceData given at construction into a copied MapState's
 * savedInstanceData.
 */
package app.map.booking

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.galnemex.presentation.map.MapState

class SavedDataReducer(private val savedInstanceData: SavedInstanceData) : (MapState) -> MapState {
    override fun invoke(state: MapState) = state.copy(
        savedInstanceData = savedInstanceData
    )
}
