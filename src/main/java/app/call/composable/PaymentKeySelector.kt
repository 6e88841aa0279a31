/*
 * Maps a MapScene to its key property, unchanged.
 */
package app.call.composable

import app.scene.MapScene

private object PaymentKeySelector : (MapScene) -> Any? {
    override fun invoke(scene: MapScene): Any? = scene.key
}
