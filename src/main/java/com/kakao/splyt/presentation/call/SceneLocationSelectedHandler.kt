/*
 * Requests the expanded search scene for whatever scene and Stop it receives.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene

internal class SceneLocationSelectedHandler(private val viewModel: CallViewModel) : (MapScene, Stop) -> Unit {
    override fun invoke(homeScene: MapScene, locationType: Stop) {
        // Only a Catalog scene logs a place change, while the scene request below runs for every
        // scene.
        if (homeScene is MapScene.Catalog) {
            TelveLin.PlaceTiara.onPlaceChangeFromCatalog(locationType)
        }
        viewModel.requestSearchExpandedScene(homeScene, locationType)
    }
}
