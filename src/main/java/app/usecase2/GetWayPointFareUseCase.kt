/*
 * Callable use case that fetches the WayPointFare for a call id by delegating to the call
 * repository.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WayPointFare

class GetWayPointFareUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(callId: String): WayPointFare {
        return callRepository.getWayPointFare(callId)
    }
}
