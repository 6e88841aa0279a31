package ui.compose.afterdispatch

import com.kakao.taxi.model.evet.AfterDispatchEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.SafeReturnFailEvent

/**
 * SafeReturnFailEvent 플로우를 수집하는 컬렉터.
 * 이벤트를 받으면 메인 스레드에서 SafeReturnFail을 핸들러에 전달.
 */
class DispatchEventFlowCollector(
    private val handler: (AfterDispatchEvent) -> Unit
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Each SafeReturnFailEvent produces the same SafeReturnFail call on the main thread. A
        // value of any other type throws before the handler runs.
        withContext(Dispatchers.Main) {
            val event = value as SafeReturnFailEvent
            // 안전 복귀 실패 처리
            handler(AfterDispatchEvent.SafeReturnFail)
        }
    }
}
