/*
 * Turns the retry confirm handler into a no-argument callback with the scene, place and index
 * captured at construction.
 */
package app.call.composable

import androidx.compose.runtime.MutableState
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class ConfirmSelectionRetryCallback(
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
     * Passes the stop held by stopState when clicked, with the Boolean argument fixed at true.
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
