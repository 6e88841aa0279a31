package parking.ui.common

import app.parking.ui.ObreZaState

internal class TextSelectionAction(
    private val onSelect: (String) -> Unit,
    private val state: ObreZaState,
) : () -> Unit {
    override fun invoke() {
        // The state must be ObreZaState.Success, or this cast throws ClassCastException.
        val text = (state as ObreZaState.Success).text
        onSelect(text.orEmpty())
    }
}
