/*
 * Looks up a call to find its driver, then sends a fast or normal location update interval for
 * that driver and call through the tracking repository.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import app.call.repository.TrackingRepository
import com.kakao.consignment.domain.model.connection.TrackingInterval
import com.kakao.consignment.domain.model.mapper.toTrackingIntervalDto
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.getOrNull

class UpdateLocationIntervalUseCase(
    private val connectionMessageRepository: TrackingRepository,
    private val callRepository: ConsignCallRepository,
) {

    suspend operator fun invoke(callId: String, fast: Boolean) {
        // If the wrapped lookup yields null or the call has no driver, the method returns without
        // sending any interval.
        val call = executeApiResult({ callRepository.getCall(callId) }).getOrNull()
        val driverId = call?.driver?.id ?: return

        TrackingInterval(
            driverId = driverId,
            callId = callId,
            fast = fast,
        ).toTrackingIntervalDto().also {
            connectionMessageRepository.setLocationUpdateInterval(it)
        }
    }
}
