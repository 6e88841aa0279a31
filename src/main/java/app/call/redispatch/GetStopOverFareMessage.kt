/*
 * Returns the call repository's stop-over fare message for a call, passing its Result through
 * unchanged.
 */
package app.call.redispatch

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.Result

class GetStopOverFareMessage(private val repository: CallRepository) {
  suspend operator fun invoke(
    callId: String
  ): Result<String> {
    return repository.getStopOverFareMessage(
      callId = callId
    )
  }
}
