/*
 * Listens for safe-return failure events on the event bus and forwards each one, on the main
 * thread, to the handler.
 */
package ui.compose.afterdispatch

import kotlinx.coroutines.rx2.asFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.kakao.taxi.model.evet.AfterDispatchEvent
import app.taxi.tiara.EventBus
import push.SafeReturnFailEvent

/**
 * 디스패치 이벤트 수집 코루틴.
 * 라이프사이클이 CREATED 이상인 동안 SafeReturnFailEvent를 수집.
 */
suspend fun DispatchLifecycleCollectLambda(
    lifecycle: Lifecycle,
    handler: (AfterDispatchEvent) -> Unit
) {
    // The block is cancelled once the lifecycle drops below CREATED, that is, when it is
    // destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        EventBus.listen(SafeReturnFailEvent::class.java).asFlow()
            .collect(DispatchEventFlowCollector(handler))
    }
}
