/*
 * Returns the sheet state's current isScrollToTop flag on each call.
 */
package syromex

private class IsScrollToTopProvider(
    private val sheetState: SearchSheetState,
) : () -> Boolean {
    override fun invoke(): Boolean = sheetState.isScrollToTop.value
}
