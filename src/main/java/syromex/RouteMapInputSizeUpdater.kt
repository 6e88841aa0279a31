/*
 * Passes each reported size to the sheet state's input view size updater.
 */
package syromex

private class RouteMapInputSizeUpdater(
    private val sheetState: SearchSheetState,
) : (Int) -> Unit {
    override fun invoke(size: Int) {
        sheetState.updateSyroMexInputViewSize(size)
    }
}
