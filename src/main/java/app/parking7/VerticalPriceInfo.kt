/*
 * Pairs one vertical code with an ordered list of text strings.
 */
package app.parking7

import app.vertical3.VerticalCode

data class VerticalPriceInfo(
    val verticalCode: VerticalCode,
    val info: List<String>
)
