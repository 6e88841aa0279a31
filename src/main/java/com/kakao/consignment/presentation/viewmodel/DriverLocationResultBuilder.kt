/*
 * Configures the API result for a driver location fetch: success goes to
 * DriverLocationSuccessHandler, and both gateway and non-gateway exceptions go to handlers that
 * just return true.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

internal class DriverLocationResultBuilder(
    private val viewModel: PostDispatchViewModel,
    private val driverKey: String,
) : (ApiResultBuilder<DriverLocation>) -> Unit {
    override fun invoke(result: ApiResultBuilder<DriverLocation>) {
        result.onSuccess(DriverLocationSuccessHandler(viewModel, driverKey))
        result.onNonGatewayException(NonGatewayErrorHandler())
        result.onGatewayException(GatewayErrorHandler())
    }
}
