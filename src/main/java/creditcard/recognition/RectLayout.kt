package creditcard.recognition

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Where the card frame of the scan screen stands: a card-shaped rect (ISO ID-1, 85.6 x 54 mm)
 * centred in the container. While the camera starts the frame spans the width less [initialMargin];
 * once focused it narrows to [focusedMargin] on each side.
 */
class RectLayout(
    private val initialMargin: Dp = 16.dp,
    private val focusedMargin: Dp = 32.dp,
    private val aspectRatio: Float = 85.6f / 54f,
) {
    enum class ScanState { INITIALIZING, FOCUSED }

    /** The frame for [scanState] in a container of [size], in pixels. */
    fun adjustRectBound(scanState: ScanState, size: DpSize, density: Density): Rect = with(density) {
        val margin = if (scanState == ScanState.FOCUSED) focusedMargin else initialMargin
        val width = (size.width - margin * 2).toPx().coerceAtLeast(0f)
        val height = width / aspectRatio
        val left = margin.toPx()
        val top = (size.height.toPx() - height) / 2f
        Rect(left, top, left + width, top + height)
    }
}
