/*
 * Clips a graphics layer's content to a rectangle with 4dp rounded corners. Without clip = true,
 * setting the shape alone would not trim the drawn content.
 */
package app.ui.constraints

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object RoundedClipLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.shape = RoundedCornerShape(4.dp)
        graphicsLayer.clip = true
    }
}
