/*
 * No-argument callback that passes the stored Catalog scene to onCatalogSelected each time it
 * runs.
 */
package app.call.composable

import app.scene.MapScene

private class ListCallbackAdapter(
    private val onCatalogSelected: (MapScene.Catalog) -> Unit,
    private val scene: MapScene.Catalog,
) : () -> Unit {
    override fun invoke() {
        onCatalogSelected(scene)
    }
}
