/*
 * Signals a finished cancel by setting cancelSuccess to Unit; the returned CancelCall data is
 * ignored.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CancelCall

class CancelSuccessHandler(
    private val viewModel: CallViewModel
) : suspend (CancelCall) -> Unit {
    override suspend fun invoke(data: CancelCall) {
        viewModel.cancelSuccess.value = Unit
    }
}
