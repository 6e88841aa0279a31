/*
 * Collects selected-place emissions and animates the list to that place's position in
 * selection.locations.
 */
package app.call.composable

import androidx.compose.foundation.lazy.LazyListState
import app.place.PredefinedLocation
import app.scene.MapScene
import kotlinx.coroutines.flow.FlowCollector

/** Scrolls to the selected place when its selection changes. */
internal class ScrollToSelectedPlace(
  private val selection: MapScene.PL,
  private val listState: LazyListState,
) : FlowCollector<PredefinedLocation?> {
  override suspend fun emit(value: PredefinedLocation?) {
    val index = selection.locations.indexOfFirst { it.placeId == value?.placeId }
    // A null value, or a place not found in the locations (index -1), leaves the scroll position
    // unchanged.
    if (value != null && index != -1) {
      listState.animateScrollToItem(index)
    }
  }
}
