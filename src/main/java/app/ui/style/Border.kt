package app.ui.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * One side's stroke; a zero width draws nothing for that side.
 */
data class Border(val strokeWidth: Dp, val color: Color)
