/*
 * Adapts a four-argument select handler into a no-argument click callback, fixing scene, place and
 * index when built.
 */
package app.call.composable

import androidx.compose.runtime.MutableState
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class SelectItemCallback(
    private val onSelect: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Int
    ) -> Unit,
    private val searchExpanded: MapScene.SearchExpanded,
    private val place: Place2,
    private val index: Int,
    private val stopState: MutableState<Stop>
) : () -> Unit {
    /**
     * stopState is read here rather than at construction, so the stop current at click time is
     * passed.
     */
    override fun invoke() {
        onSelect(
            searchExpanded,
            stopState.value,
            place,
            index
        )
    }
}
