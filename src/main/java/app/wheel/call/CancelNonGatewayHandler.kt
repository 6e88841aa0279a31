/*
 * On a cancel gateway exception, sets syncCall to Unit and returns true whatever the exception.
 */
package app.wheel.call

import com.kakao.t.library.core.util.exception.GatewayException

class CancelNonGatewayHandler(
    private val viewModel: CallViewModel
) : suspend (GatewayException) -> Boolean {
    override suspend fun invoke(e: GatewayException): Boolean {
        viewModel.syncCall.value = Unit
        return true
    }
}
