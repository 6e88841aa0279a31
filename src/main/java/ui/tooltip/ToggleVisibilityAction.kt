/*
 * Flips a shared Boolean state on each call, reading through isPopupShown and writing through
 * setPopupShown.
 */
package ui.tooltip

import androidx.compose.runtime.MutableState

// Extracted lambda from TooltipAnimatedPopupPreview
private class ToggleVisibilityAction(
    private val state: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        state.setPopupShown(!state.isPopupShown())
    }
}
