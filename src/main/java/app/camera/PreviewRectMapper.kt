/*
 * Maps rectangles from analysis-image coordinates onto a PreviewView that fills and crops the
 * image, and measures how far a mapped rectangle's centre lies from the preview's centre.
 */
package app.camera

import android.graphics.Rect
import androidx.camera.view.PreviewView
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class PreviewRectMapper(private val preview: PreviewView) {

    private fun distance(coord1: IntArray, coord2: IntArray): Double {
        // Both callers in this class pass two-element arrays.
        if (coord1.size != coord2.size) throw IllegalArgumentException("array size different")
        return sqrt(coord1.indices.sumOf { (coord1[it] - coord2[it]).toDouble().pow(2.0) })
    }

    private fun Rect.scaleRect(scale: Float): Rect {
        return Rect(
            (left * scale).toInt(), (top * scale).toInt(),
            (right * scale).toInt(), (bottom * scale).toInt()
        )
    }

    fun adjustRectBounds(rect: Rect?, width: Int, height: Int): Rect? {
        if (rect == null) return null

        val scaleX = preview.width / width.toFloat()
        val scaleY = preview.height / height.toFloat()
        // Preview 1080x1920 with image 480x640 gives scaleX 2.25 and scaleY 3.0, so scale is 3.0.
        val scale = max(scaleX, scaleY)
        val scaledRect = rect.scaleRect(scale)

        // With scale 3.0, scaledWidth is 1440, which exceeds 1080, so x shifts by (1080 - 1440) /
        // 2 = -180; a left edge at 100 becomes 300 - 180 = 120.
        val scaledWidth = (width * scale).toInt()
        val scaledHeight = (height * scale).toInt()

        // shift along the axis where the scaled image overflows the preview
        if (scaledWidth > preview.width) scaledRect.offset((preview.width - scaledWidth) / 2, 0)
        else if (scaledHeight > preview.height) scaledRect.offset(0, (preview.height - scaledHeight) / 2)

        return scaledRect
    }

    /**
     * Euclidean distance in preview pixels, truncated to Int; centre (540, 960) against a rect
     * centred at (540, 1260) gives 300.
     */
    fun distanceToCenter(rect: Rect) = distance(
        intArrayOf(preview.width / 2, preview.height / 2),
        intArrayOf(rect.centerX(), rect.centerY())
    ).toInt()
}
