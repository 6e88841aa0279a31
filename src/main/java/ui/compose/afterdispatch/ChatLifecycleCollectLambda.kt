package ui.compose.afterdispatch

import kotlinx.coroutines.rx2.asFlow
import afterdispatch.AfterDispatchingViewModel2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.EventBus
import push.ChatMessageEvent

/**
 * 채팅 이벤트 수집 코루틴.
 * 라이프사이클이 CREATED 이상인 동안 이벤트를 수집해 뷰모델에 전달.
 */
suspend fun ChatLifecycleCollectLambda(
    lifecycle: Lifecycle,
    viewModel: AfterDispatchingViewModel2
) {
    // Collects only while the lifecycle is at least CREATED. This call suspends until the
    // lifecycle is destroyed, which cancels the collection.
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        EventBus.listen(ChatMessageEvent::class.java).asFlow()
            .collect(ChatMessageFlowCollector(viewModel))
    }
}
