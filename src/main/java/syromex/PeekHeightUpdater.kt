/*
 * Forwards each reported size, together with the captured Density, to the sheet state's
 * updatePeekHeight.
 */
package syromex

import androidx.compose.ui.unit.Density

private class PeekHeightUpdater(
    private val sheetState: SearchSheetState,
    private val density: Density,
) : (Int) -> Unit {
    override fun invoke(size: Int) {
        sheetState.updatePeekHeight(size, density)
    }
}
