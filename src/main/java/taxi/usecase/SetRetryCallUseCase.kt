/*
 * Called as a function, it hands the TaxiCall to CallRepository.setRetryCall and returns its
 * result.
 */
package taxi.usecase

import app.call.repository2.CallRepository
import com.kakao.taxi.model.TaxiCall

class SetRetryCallUseCase(private val callRepository: CallRepository) {
    /**
     * 재시도를 위한 콜 저장
     */
    operator fun invoke(call: TaxiCall) = callRepository.setRetryCall(call)
}
