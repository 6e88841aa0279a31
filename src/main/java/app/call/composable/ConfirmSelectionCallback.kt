/*
 * Adapts a five-argument confirm handler into a no-argument click callback, fixing the scene,
 * place and index when built.
 */
package app.call.composable

import androidx.compose.runtime.MutableState
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class ConfirmSelectionCallback(
    private val onConfirm: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Boolean,
        Int
    ) -> Unit,
    private val searchExpanded: MapScene.SearchExpanded,
    private val place: Place2,
    private val index: Int,
    private val stopState: MutableState<Stop>
) : () -> Unit {
    /**
     * The stop is read from stopState at click time, and the Boolean argument is always true.
     */
    override fun invoke() {
        onConfirm(
            searchExpanded,
            stopState.value,
            place,
            true,
            index
        )
    }
}
