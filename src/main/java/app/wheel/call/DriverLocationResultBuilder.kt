/*
 * Wires the driver location callbacks: success goes to DriverLocationUpdater with the call id, and
 * non-gateway and gateway exceptions each go to a handler returning true.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.DriverLocation
import com.kakao.wheel.domain.model.wrapper.ApiResultBuilder

class DriverLocationResultBuilder(
    private val viewModel: CallViewModel,
    private val callId: String
) : (ApiResultBuilder<DriverLocation>) -> Unit {
    override fun invoke(build: ApiResultBuilder<DriverLocation>) {
        build.onSuccess(DriverLocationUpdater(viewModel, callId))
        build.onNonGatewayException(DriverNonGatewayHandler())
        build.onGatewayException(DriverGatewayErrorHandler())
    }
}
