/*
 * Forwards a click to onClick only while the bottom sheet is not expanded; clicks while expanded
 * are dropped.
 */
package syromex

import app.ui.bottomsheet.BottomSheetState

private class CollapsedClickHandler(
    private val bottomSheetState: BottomSheetState,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!bottomSheetState.isExpanded()) {
            onClick()
        }
    }
}
