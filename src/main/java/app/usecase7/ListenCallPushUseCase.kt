/*
 * Narrows the repository's push stream to the messages for one call id.
 */
package app.usecase7

import app.booking.repository.PushRepository2
import app.booking8.PushMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PushRepository]에서 받은 PUSH 이벤트 중 [callId] 에 해당되는 이벤트만 사용한다.
 */
class ListenCallPushUseCase(private val pushRepository: PushRepository2) {
  /**
   * listen() is called once here, but each collection of the returned flow collects that stream
   * again and emits only messages whose callId matches.
   */
  operator fun invoke(callId: Long): Flow<PushMessage> {
    val pushes = pushRepository.listen()
    return object : Flow<PushMessage> {
      override suspend fun collect(collector: FlowCollector<PushMessage>) {
        return pushes.collect {
          if (callId != it.callId) return@collect
          collector.emit(it)
        }
      }
    }
  }
}
