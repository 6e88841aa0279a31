/*
 * Composable function object that returns the list bounds Rect from shared state through
 * getListBounds each time it is invoked.
 */
package ui.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

// Extracted lambda from TooltipWithListPreview
private class TooltipWithListPreviewState(
    private val state: MutableState<Rect>,
) : @Composable () -> Rect {

    @Composable
    override fun invoke(): Rect = state.getListBounds()
}
