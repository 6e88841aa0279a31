/*
 * Calls onExpanded only when the state's current value is Expanded, and otherwise does nothing.
 */
package app.ui.bottomsheet

internal class OnExpandedAction(
    private val state: BottomSheetState,
    private val onExpanded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (state.currentValue == SheetValue.Expanded) {
            onExpanded()
        }
    }
}
