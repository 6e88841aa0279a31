package app.wheel.call

import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.DriverLocation

class DriverLocationUpdater(
    private val viewModel: CallViewModel,
    private val callId: String
) : suspend (DriverLocation) -> Unit {
    /**
     * Updates are ignored unless the call is Driving. A null stored location also counts as a
     * different driver key.
     */
    override suspend fun invoke(data: DriverLocation) {
        val drKey = data.drKey
        // A different driver key while driving means the route has to be loaded again
        if (viewModel.callInfo.value?.state is CallState.Driving && viewModel.driverLocation?.drKey != drKey) {
            viewModel.fetchDrivingRoute(callId)
        }
        if (viewModel.callInfo.value?.state is CallState.Driving) {
            viewModel.onDriverLocationChanged(data)
        }
    }
}
