/*
 * Fetches raw dispatch banner data for a call, then converts it with the toDispatchBanner mapper
 * so callers receive the DispatchBanner model.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.DispatchBanner
import mapper.toDispatchBanner

class GetDispatchBannerUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String) : DispatchBanner =
        callRepository.getDispatchBannerInfo(callId).toDispatchBanner()
}
