/*
 * Wraps the marker controller as an (Int) -> Unit padding callback, always passing true as the
 * second argument.
 */
package ui.compose.afterdispatch

import app.taxi.tiara.TaxiMarkerController

internal class BottomPaddingSetter(
    private val markerController: TaxiMarkerController
) : (Int) -> Unit {
    override fun invoke(padding: Int) = markerController.setBottomPadding(padding, true)
}
