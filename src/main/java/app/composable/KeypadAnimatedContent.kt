package app.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Invocable content handler for rendering the animated secure keypad.
 *
 * @property items The list of secure key items to render.
 * @property keypadState The state management object for the keypad.
 */
private class KeypadAnimatedContent(
    private val items: List<SecureKeyItem>,
    private val keypadState: SecureKeypadState
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Each press changes keypadState for the focused field. Delete removes a value, empty does
        // nothing, and any other key is appended.
        SecureKeypad(
            secureKeyItemList = items,
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp,
                top = 32.dp,
                bottom = 24.dp
            ),
            horizontalSpacing = 10.dp,
            verticalSpacing = 8.dp
        ) { item ->
            when (item.secureKey) {
                // Matched before the append branch so the delete code is never stored as a value.
                SecureKeyItem.KEY_DELETE -> keypadState.delete()
                // An empty key never counts toward maxLength.
                SecureKeyItem.KEY_EMPTY -> Unit
                else -> keypadState.append(item.secureKey)
            }
        }
    }
}
