/*
 * Keeps one BellStateHolder across recompositions, making a new one whenever key changes.
 */
package bell.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberBellStateHolder(key: Any? = null): BellStateHolder {
    return remember(key) {
        BellStateHolder()
    }
}
