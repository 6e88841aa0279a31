/*
 * Holds a price badge's text, its colors and a disabled flag.
 */
package app.parking.ui

import androidx.compose.ui.graphics.Color

data class PriceItemBadge(val text: String, val textColor: Color, val backgroundColor: Color, val isDisable: Boolean)
