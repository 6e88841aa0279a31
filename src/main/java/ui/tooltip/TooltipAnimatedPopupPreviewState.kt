/*
 * A composable function object that returns the Rect held in shared state, read through
 * getPopupBounds, each time it is invoked.
 */
package ui.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

// Extracted lambda from TooltipAnimatedPopupPreview
private class TooltipAnimatedPopupPreviewState(
    private val state: MutableState<Rect>,
) : @Composable () -> Rect {

    @Composable
    override fun invoke(): Rect = state.getPopupBounds()
}
