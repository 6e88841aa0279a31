/*
 * Returns the sheet state's current background color, read fresh on every invocation.
 */
package syromex

import androidx.compose.ui.graphics.Color

private class BackgroundColorProvider(
    private val sheetState: SearchSheetState,
) : () -> Color {
    override fun invoke(): Color = sheetState.backgroundColor.value
}
