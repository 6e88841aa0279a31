/*
 * Holds one zoom level's fill and stroke settings and turns them into a map polygon style set.
 */
package map.overlay.polygon

import com.kakao.vectormap.shape.PolygonStyles
import com.kakao.vectormap.shape.PolygonStylesSet
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

data class PolygonStyleData(
    val zoomLevel: Int,
    val color: Color,
    val strokeWidth: Float,
    val strokeColor: Color,
) {
    /**
     * Both colors are packed to ARGB ints, and the set wraps a single style entry for zoomLevel.
     */
    fun toStyleSet(): PolygonStylesSet = PolygonStylesSet.from(
        PolygonStyles.from(zoomLevel, color.toArgb(), strokeWidth, strokeColor.toArgb())
    )
}
