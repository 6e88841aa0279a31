/*
 * Applies exactly the same 4dp rounding and clipping as CornerLayer4, as a separate object.
 */
package app.ui.constraints

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/**
 * Layer 코너 라운드 4dp 설정 스코프
 */
object CornerLayer4Alt : Function1<GraphicsLayerScope, Unit> {
    override operator fun invoke(scope: GraphicsLayerScope) {
        with(scope) {
            shape = RoundedCornerShape(4.dp)
            // Clipping is what makes the content itself follow the rounded shape, not just its
            // shadow.
            clip = true
        }
    }
}
