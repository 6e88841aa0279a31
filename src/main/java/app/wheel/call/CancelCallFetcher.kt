/*
 * Cancels a call by passing its stored id to the view model's cancel use case.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CancelCall

class CancelCallFetcher(
    private val viewModel: CallViewModel,
    private val callId: String
) : suspend () -> CancelCall {
    override suspend fun invoke(): CancelCall = viewModel.cancelCallUseCase.invoke(callId, null, null)
}
