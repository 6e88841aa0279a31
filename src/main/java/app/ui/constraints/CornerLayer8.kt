/*
 * Rounds a graphics layer's corners by 8dp and clips its drawing to that shape.
 */
package app.ui.constraints

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

/**
 * Layer 코너 라운드 8dp 설정 스코프
 */
object CornerLayer8 : Function1<GraphicsLayerScope, Unit> {
    override operator fun invoke(scope: GraphicsLayerScope) {
        with(scope) {
            shape = RoundedCornerShape(8.dp)
            // Without clip, only shadows would follow the 8dp rounding.
            clip = true
        }
    }
}
