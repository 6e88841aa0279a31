/*
 * Clears focus from whichever element holds it on every tap, whatever the tap position.
 */
package neglect

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class TapClearFocusHandler(
    private val focusManager: FocusManager
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
