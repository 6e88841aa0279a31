/*
 * Draws prelaid text shifted left by the animatable's current value, read on every invocation so
 * the text scrolls as the value changes.
 */
package ui.dialog

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.geometry.Offset
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class DrawTextAtEnd(val animatable: Animatable<Float, AnimationVector1D>, val layout: TextLayoutResult, val color: Color) : (DrawScope) -> Unit {
    override fun invoke(draw: DrawScope): Unit {
        // A larger value moves the text further left, for example 40f draws it at x = -40.
        draw.drawText(layout, color, Offset(-animatable.value, 0f))
    }
}
