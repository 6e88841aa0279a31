/*
 * Holds the start and end colors of a two-color gradient.
 */
package home.tabs.container

import androidx.compose.ui.graphics.Color

data class GradientColor(
	val start: Color,
	val end: Color
)
