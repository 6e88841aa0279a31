/*
 * Sets a fixed fare for a call through the call repository and returns the reply mapped into a
 * ConsignCall.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall

class UpdateFareUseCase(
    private val callRepository: ConsignCallRepository
) {
    suspend operator fun invoke(callId: String, fixedFare: Int): ConsignCall {
        return callRepository.updateFare(callId, fixedFare).toConsignCall()
    }
}
