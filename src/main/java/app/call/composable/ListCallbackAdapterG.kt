/*
 * No-argument callback that hands the stored scene to onCatalogFail each time it runs.
 */
package app.call.composable

import app.scene.MapScene

private class ListCallbackAdapterG(
    private val onCatalogFail: (MapScene) -> Unit,
    private val scene: MapScene,
) : () -> Unit {
    override fun invoke() {
        onCatalogFail(scene)
    }
}
