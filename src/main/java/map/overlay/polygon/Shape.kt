/*
 * Describes a polygon outline anchored at a map coordinate as a circle, a rectangle or a point
 * list, each of which may carry a hole.
 */
package map.overlay.polygon

import android.graphics.PointF
import com.kakao.vectormap.LatLng

sealed interface Shape {
    val start: LatLng
    /**
     * Null means no hole. The hole kind is independent of the outline kind, so a circle can carry
     * a rectangular hole.
     */
    val holeInfo: HoleInfo?

    data class Circle(
        override val start: LatLng,
        val radius: Float,
        override val holeInfo: HoleInfo? = null,
    ) : Shape

    data class Rectangle(
        override val start: LatLng,
        val width: Float,
        val height: Float,
        override val holeInfo: HoleInfo? = null,
    ) : Shape

    data class Points(
        override val start: LatLng,
        val points: List<PointF>,
        override val holeInfo: HoleInfo? = null,
    ) : Shape
}
