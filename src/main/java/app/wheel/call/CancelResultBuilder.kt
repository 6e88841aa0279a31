/*
 * Registers the cancel callbacks on an ApiResultBuilder: success goes to CancelSuccessHandler and
 * gateway exceptions go to CancelNonGatewayHandler, both sharing one view model.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CancelCall
import com.kakao.wheel.domain.model.wrapper.ApiResultBuilder

class CancelResultBuilder(
    private val viewModel: CallViewModel
) : (ApiResultBuilder<CancelCall>) -> Unit {
    override fun invoke(build: ApiResultBuilder<CancelCall>) {
        build.onSuccess(CancelSuccessHandler(viewModel))
        build.onGatewayException(CancelNonGatewayHandler(viewModel))
    }
}
