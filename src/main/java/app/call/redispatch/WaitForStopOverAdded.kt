package app.call.redispatch

import app.repository.ConnectionPushRepository
import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.first

class WaitForStopOverAdded(
  private val remoteMessageRepository: ConnectionPushRepository
) {
  // Suspends until a stop-over-added message for the given call arrives.
  suspend operator fun invoke(callId: String) {
    // Skips other calls and other message kinds. The matching message itself is discarded.
    remoteMessageRepository.get().first {
      it is RemoteMessage.StopOverAdded && it.callId == callId
    }
  }
}
