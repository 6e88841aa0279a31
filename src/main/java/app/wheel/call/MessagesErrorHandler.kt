/*
 * Error handler for message list flows that drops any upstream throwable and sends nothing to the
 * downstream collector.
 */
package app.wheel.call

import kotlinx.coroutines.flow.FlowCollector
import com.kakao.wheel.domain.model.api.Message

class MessagesErrorHandler : suspend (FlowCollector<List<Message>>, Throwable) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<List<Message>>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
