/*
 * Fits a box with a fixed width-to-height ratio into a given width, shrinking both sides when the
 * height would pass a cap.
 */
package displayad

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

open class AspectRatioSize(private val maxHeight: Dp, private val aspectRatio: Float) {
    fun adjustDpSize(width: Dp): DpSize {
        val desireHeight = width / aspectRatio
        return if (desireHeight < maxHeight) {
            DpSize(width, desireHeight)
        } else {
            DpSize(maxHeight * aspectRatio, maxHeight)
        }
    }
}
