/*
 * Graphics-layer block that gives the layer a 4.dp rounded-corner shape. Clipping is turned on as
 * well.
 */
package dispatch

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

private object RoundedClipGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        with(graphicsLayer) {
            shape = RoundedCornerShape(4.dp)
            // Without clip, the shape would not cut the drawn content at the rounded outline.
            clip = true
        }
    }
}
