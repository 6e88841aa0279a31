package app.wheel.call

import com.kakao.wheel.domain.model.push.PushModel
import kotlinx.coroutines.flow.FlowCollector

// Re-emits only PushModel values to the downstream collector;
// all other values are dropped.
class PushFilterCollector(
    private val downstream: FlowCollector<PushModel>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails this check too; the smart cast narrows the value to PushModel.
        if (value is PushModel) {
            downstream.emit(value)
        }
    }
}
