/*
 * Describes an optional cutout inside a polygon as a circle, a rectangle or a list of points.
 */
package map.overlay.polygon

import android.graphics.PointF

sealed interface HoleInfo {
    data class Circle(val radius: Float) : HoleInfo
    data class Rectangle(val width: Float, val height: Float) : HoleInfo
    data class Points(val points: List<PointF>) : HoleInfo
}
