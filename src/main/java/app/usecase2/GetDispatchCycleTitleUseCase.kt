/*
 * Fetches raw dispatch cycle titles for a call, then converts them with the toDispatchCycleTitle
 * mapper so callers receive a single DispatchCycleTitle model.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.DispatchCycleTitle
import mapper.toDispatchCycleTitle

class GetDispatchCycleTitleUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String) : DispatchCycleTitle =
        callRepository.getDispatchCycleTitles(callId).toDispatchCycleTitle()
}
