package logistics.common

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

/**
 * [keys] 의 해시가 저장된 값과 다를 때만 [block] 을 실행하는 [LaunchedEffect] 래퍼.
 *
 * 해시는 rememberSaveable 로 저장되므로 상태 복원 후에도 같은 [keys] 로는 다시 실행되지 않습니다.
 */
@Composable
internal fun UniqueOnlyEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) {
    val storedState = rememberSaveable { mutableStateOf<Int?>(null) }
    // Deep hash, so nested array keys compare by content. Different keys whose hashes collide
    // never run the block.
    val currentHash = keys.contentDeepHashCode()
    LaunchedEffect(*keys) {
        if (storedState.value != currentHash) {
            // Stored before the block runs, so a cancelled or failing block is not retried for the
            // same keys.
            storedState.value = currentHash
            block()
        }
    }
}
