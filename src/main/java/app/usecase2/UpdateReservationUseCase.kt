/*
 * Updates a reservation to the given fixed fare, which must be non-null here, and returns the
 * repository's WheelCall result.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.WheelCall

class UpdateReservationUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String, fixedFare: Int): WheelCall =
        callRepository.updateReservation(callId, fixedFare)
}
