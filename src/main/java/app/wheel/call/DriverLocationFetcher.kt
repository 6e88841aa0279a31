/*
 * Fetches the driver location for the stored call id through the view model's
 * getDriverLocationUseCase.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.DriverLocation

class DriverLocationFetcher(
    private val viewModel: CallViewModel,
    private val callId: String
) : suspend () -> DriverLocation {
    override suspend fun invoke(): DriverLocation = viewModel.getDriverLocationUseCase.invoke(callId)
}
