/*
 * Sets the location-update interval, fast or not, for a call's driver by sending a tracking
 * interval through the push repository.
 */
package app.call.redispatch

import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import com.kakao.wheel.domain.model.connection.TrackingInterval
import mapper.toTrackingIntervalDto

class UpdateLocationInterval(
  private val remoteMessageRepository: ConnectionPushRepository,
  private val callRepository: CallRepository
) {
  suspend operator fun invoke(
    callId: String,
    fast: Boolean
  ) {
    // Nothing is sent when the call, its driver or the driver id is null.
    callRepository.getCall(
      callId = callId
    )?.driver?.id?.also { driverId ->
      remoteMessageRepository.setLocationUpdateInterval(
        TrackingInterval(
          callId = callId,
          driverId = driverId,
          fast = fast
        ).toTrackingIntervalDto()
      )
    }
  }
}
