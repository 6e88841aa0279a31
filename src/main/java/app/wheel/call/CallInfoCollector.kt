/*
 * Handles each new call info: it stores the info with premium waiting time added and publishes it.
 * It starts the premium waiting timer on the first value or on a move from dispatched to driver
 * arrived, then rebuilds the route locations. For a reservation, it fetches messages and refocuses
 * the camera once when the driver is near or has arrived.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.isReservation
import wheel.call.cache.CallPrefs

class CallInfoCollector(private val viewModel: CallViewModel5) : suspend (CallInfo) -> Unit {
        override suspend fun invoke(value: CallInfo) {
            // Read before the update below, so the old state can be compared with the new one.
            val beforeCallInfo = viewModel.callInfo.value
            viewModel.setCurrentCallInfo(viewModel.withPremiumWaitingTime(value))
            viewModel.callInfoSource.value = viewModel.getCurrentCallInfo2()

            when {
                // Null here means this is the first call info received.
                beforeCallInfo == null -> viewModel.startPremiumWaitingTimeIntervalIfNeed()
                beforeCallInfo.state is CallState.Dispatched &&
                    viewModel.getCurrentCallInfo2()?.state is CallState.DriverArrived -> {
                        viewModel.startPremiumWaitingTimeIntervalIfNeed()
                    }
            }

            viewModel.lastLocations = viewModel.buildRouteLocations(value)

            if (value.isReservation()) {
                value.driver?.location?.let {
                    // A distance of 850f passes this check, while 1200f passes only if the driver
                    // has arrived.
                    if (viewModel.distanceToDriver(value) < 1000f || value.state is CallState.DriverArrived) {
                        // Runs only once per reservation id.
                        if (CallPrefs.showDriverMarkerOnReservation.containsKey(value.id).not()) {
                            CallPrefs.putShowDriverMarkerOnReservation(value.id, true)
                            viewModel.getMessagesFromServer()
                            viewModel.updateCameraFocus()
                        }
                    }
                }
            }
        }
    }
