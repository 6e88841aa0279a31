/*
 * Pairs a border thickness in Dp with its Compose color.
 */
package app.feed2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class BorderInfo(
    val thickness: Dp,
    val color: Color
)
