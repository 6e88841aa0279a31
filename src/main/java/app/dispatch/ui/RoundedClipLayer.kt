/*
 * Clips a layer's drawing to an 8dp rounded rectangle. The shape only defines the outline, and
 * clip = true makes the content get cut to it.
 */
package app.dispatch.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

// 8dp 둥근 모서리로 잘라 그리는 graphicsLayer 람다.
internal object RoundedClipLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shape = RoundedCornerShape(Dp(8f))
        graphicsLayer.clip = true
    }
}
