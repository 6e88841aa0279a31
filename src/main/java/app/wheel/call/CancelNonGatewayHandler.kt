package app.wheel.call

import com.kakao.t.library.core.util.exception.GatewayException

class CancelNonGatewayHandler(
    private val viewModel: CallViewModel5
) : suspend (GatewayException) -> Boolean {
    /**
     * A gateway error on cancel triggers a call sync, then always returns true.
     */
    override suspend fun invoke(e: GatewayException): Boolean {
        viewModel.syncCallTrigger.value = Unit
        return true
    }
}
