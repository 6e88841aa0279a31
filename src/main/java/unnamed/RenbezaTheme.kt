/*
 * Gathers the theme's typography, shapes and colors in one object, with colors looked up per
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import ui.theme.AppShapes
import ui.theme.AppTypography

@Suppress("unused")
object RenbezaTheme {
    val typography = AppTypography()
    val shapes = AppShapes

    /**
     * The getter reads the composition local on each call, so callers get the nearest provided
     * palette, or lightColors when none is provided.
     */
    val colors: RenbezaColors
        @Composable
        @ReadOnlyComposable
        get() = localRenbezaColors.current
}
