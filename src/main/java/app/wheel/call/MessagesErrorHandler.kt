package app.wheel.call

import HC.j_2
import com.kakao.wheel.domain.model.api.Message

/**
 * Downstream gets no fallback message list when the upstream fails.
 */
class MessagesErrorHandler : suspend (j_2<List<Message>>, Throwable) -> Unit {
    override suspend fun invoke(downstream: j_2<List<Message>>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
