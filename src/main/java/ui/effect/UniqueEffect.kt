package ui.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope

/**
 * An effect that runs [block] only when the combined hash of [keys] differs from the
 * last one it ran for. The last hash is saved, so the block is not repeated after recreation.
 *
 * @param block The effect to execute once per distinct set of keys.
 */
@Composable
fun UniqueOnlyEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) {
    // Kept in saved state so a recreated composition still knows which key set already ran.
    var lastKey by rememberSaveable { mutableStateOf<Int?>(null) }
    // Deep hash, so array keys compare by content; key sets with equal hashes count as the same.
    val labelHashCode = keys.contentDeepHashCode()

    LaunchedEffect(*keys) {
        val key = lastKey
        if (key != null && key == labelHashCode) {
            return@LaunchedEffect
        } else {
            // Recorded before the block runs, so a block cancelled midway is not started again for
            // the same keys.
            lastKey = labelHashCode
            block()
        }
    }
}
