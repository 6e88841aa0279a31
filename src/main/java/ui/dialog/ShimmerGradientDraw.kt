/*
 * Fills the area with baseColor, then draws a diagonal highlight band whose position follows
 * progressState.
 */
package ui.dialog

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

private class ShimmerGradientDraw(val baseColor: Color, val highlightColor: Color, val maxWidth: Float, val progressState: State<Float>) : (ContentDrawScope) -> Unit {
    override fun invoke(draw: ContentDrawScope): Unit {
        // The base fill goes first so the highlight band draws over it.
        draw.drawRect(baseColor)
        // Start trails end by maxWidth, and both move 2 × maxWidth across progress; with maxWidth
        // 200 and progress 0.5, start is (0, 0) and end (200, 50).
        val gradient = Brush.linearGradient(
            colors = listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f),
            ),
            start = Offset(-maxWidth + (maxWidth * shimmerProgress(progressState)) * 2f, 0f),
            end = Offset(maxWidth * shimmerProgress(progressState) * 2f, maxWidth / 4)
        )
        draw.drawRect(gradient)
    }
}
