package app.wheel.call

import com.kakao.wheel.domain.model.push.PushModel
import kotlinx.coroutines.flow.FlowCollector

// Hands each push message to the view model.
internal class PushModelCollector(
    private val viewModel: CallViewModel,
) : FlowCollector<PushModel> {
    /**
     * Each message is handled before the next is emitted, so order is kept.
     */
    override suspend fun emit(value: PushModel) {
        viewModel.onPushMessage(value)
    }
}
