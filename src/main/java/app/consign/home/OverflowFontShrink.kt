/*
 * A text-layout callback that steps the body style's font size down through CallRequestComponents
 * on each layout that overflows, and reports through the overflow state once a layout fits.
 */
package app.consign.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

internal class OverflowFontShrink(
    private val bodyStyle: MutableState<TextStyle>,
    private val overflow: MutableState<Boolean>,
) : Function1<TextLayoutResult, Unit> {
    // Shrinks the font by 10% while the text overflows; once it fits, the flag is set.
    override fun invoke(result: TextLayoutResult) {
        when {
            // Only height overflow counts here, so a result that overflows only in width falls
            // through to the else branch.
            result.didOverflowHeight -> {
                val current = CallRequestComponents.readBodyStyle(bodyStyle)
                val currentSize = CallRequestComponents.readBodyStyle(bodyStyle).fontSize
                // Each pass multiplies the size by 0.9 and keeps the sp unit, so 20.sp becomes
                // 18.sp and then 16.2.sp.
                CallRequestComponents.writeBodyStyle(bodyStyle, current.copy(fontSize = currentSize * 0.9))
            }
            else -> CallRequestComponents.setFareHighlighted(overflow, true)
        }
    }
}
