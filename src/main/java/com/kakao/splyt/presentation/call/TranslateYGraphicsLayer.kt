/*
 * Graphics-layer block that slides the call panel vertically while the scene is Catalog.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.scene.MapScene
import androidx.compose.ui.geometry.Size

private class TranslateYGraphicsLayer(
    private val state: CallState,
    private val size: Size,
    private val progress: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(callPanelLayer: GraphicsLayerScope) {
        // The offset is height times progress, so an 800 px height at progress 0.25 gives 200 px;
        // every other scene stays at 0.
        callPanelLayer.translationY = when (state.scene) {
            is MapScene.Catalog -> size.height * progress.value
            else -> 0f
        }
    }
}
