package app.compose.rating

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/**
 * GraphicsLayer that rounds all corners (RoundedCornerShape 22.dp) and clips to that shape.
 */
internal object GraphicsLayerRoundedClip : (GraphicsLayerScope) -> Unit {
    /**
     * The receiver name is kept as written; only shape and clip are set, so other layer properties
     * keep their defaults.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shape = RoundedCornerShape(22.dp)
        // Without clip the shape only shapes the shadow; content still draws outside the rounded
        // corners.
        graphicsLayer.clip = true
    }
}
