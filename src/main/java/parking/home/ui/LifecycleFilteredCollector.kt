package parking.home.ui

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * 생명주기(Lifecycle)를 고려한 Flow 수집 필터링.
 * 생명주기 대상 상태가 RESUMED일 때만 이벤트를 하위 Collector로 전달.
 */
internal class LifecycleFilteredCollector<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: ParkingDeepLinkViewModel

): FlowCollector<T> {

    /**
     * 데이터 방출 처리.
     * - viewModel의 `lifecycleEvent.targetState == RESUMED` 인 경우에만 데이터 전달.
     */
    override suspend fun emit(value: T) {
        // Values emitted while the target state is not RESUMED are dropped, not buffered, so they
        // are never delivered later.
        if (viewModel.lifecycleEvent.targetState == Lifecycle.State.RESUMED) {
            downstream.emit(value)
        }
    }
}
