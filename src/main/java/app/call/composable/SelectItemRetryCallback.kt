/*
 * Wraps the retry select handler as a no-argument callback, with scene, place and index captured
 * at construction.
 */
package app.call.composable

import androidx.compose.runtime.MutableState
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class SelectItemRetryCallback(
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
     * The stop passed is whatever stopState holds when the button is clicked.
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
