/*
 * Bundles a shadow's color, alpha, two radii and X/Y offsets; color is the only required value.
 */
package app.ui.compose2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ShadowProperty(
    val color: Color,
    val alpha: Float = 0.15f,
    val borderRadius: Dp = 8.dp,
    val shadowRadius: Dp = 20.dp,
    val offsetY: Dp = 0.dp,
    val offsetX: Dp = 0.dp
)
