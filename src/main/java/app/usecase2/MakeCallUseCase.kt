/*
 * Callable use case that places a call from a CallRequest through the call repository and returns
 * the resulting WheelCall.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.WheelCall

class MakeCallUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(callRequest: CallRequest): WheelCall {
        return callRepository.makeCall(callRequest)
    }
}
