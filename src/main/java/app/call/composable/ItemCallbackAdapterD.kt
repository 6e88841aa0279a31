/*
 * Stop callback that calls onPanStop with the scene fixed at construction and that stop.
 */
package app.call.composable

import app.model.Stop
import app.scene.MapScene

private class ItemCallbackAdapterD(
    private val onPanStop: (MapScene, Stop) -> Unit,
    private val scene: MapScene,
) : (Stop) -> Unit {
    override fun invoke(stop: Stop) {
        onPanStop(scene, stop)
    }
}
