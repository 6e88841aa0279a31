package app.composable

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

/**
 * Invocable handler for advancing focus after a delay.
 *
 * Waits briefly, then moves focus to the next field if available; otherwise, clears focus.
 *
 * @property keypadState The state of the secure keypad.
 * @property focusManager The FocusManager for controlling focus.
 */
private class FocusAdvanceAction(
    private val keypadState: SecureKeypadState,
    private val focusManager: FocusManager
) {
    suspend operator fun invoke() {
        delay(100L)
        // Moves on only when a next field exists and is not yet full. Otherwise focus is cleared.
        if (keypadState.isNextFocusAvailable()) {
            focusManager.moveFocus(FocusDirection.Next)
        } else {
            focusManager.clearFocus(force = true)
            // With the index at -1, append finds no focused field and ignores further keys.
            keypadState.focusedFieldIndex = -1
        }
    }
}
