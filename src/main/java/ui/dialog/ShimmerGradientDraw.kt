package ui.dialog

import J0.A1_2
import app.geometry.Offset
import f1.k0_2
import f1.u0_2
import h1.c_2

private class ShimmerGradientDraw(val baseColor: u0_2, val highlightColor: u0_2, val maxWidth: Float, val progressState: A1_2<Float>) : (c_2) -> Unit {
    override fun invoke(draw: c_2): Unit {
        draw.drawRect(baseColor)
        // Progress 0 places the gradient from -maxWidth to 0, and progress 1 from maxWidth to
        // 2×maxWidth, sweeping the highlight across.
        val gradient = k0_2.linearGradient(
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
