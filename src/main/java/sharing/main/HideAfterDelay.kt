package sharing.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Clears the flag once five seconds have passed.
internal class HideAfterDelay(private val it: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is in milliseconds. If the coroutine is cancelled during the wait, the flag
        // stays set.
        delay(5000)
        it.value = false
    }
}
