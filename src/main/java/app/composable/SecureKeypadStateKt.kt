/*
 * Remembers a SecureKeypadState across recompositions, rebuilding it only when key changes; a
 * change to keypad or limit alone is ignored.
 */
package app.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSecureKeypadState(
    key: Any? = null,
    keypad: List<SecurityLevel> = listOf(
        SecurityLevel.PLAIN,
        SecurityLevel.SECURE,
        SecurityLevel.SECURE,
        SecurityLevel.PLAIN
    ),
    limit: Int = 4,
) = remember(key) { SecureKeypadState(keypad, limit) }
