/*
 * Applies one driver location report to the post-dispatch state. It settles the time and position,
 * falling back to values already in the state, then rebuilds the call info and camera targets. It
 * may ask the view model to refocus the camera, then hands it the new state.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.t.library.core.model.Location

/**
 * 기사 위치 업데이트 처리
 */
internal class DriverLocationStateUpdater(
    private val location: DriverLocation,
    private val viewModel: PostDispatchViewModel,
) : (PostDispatchState) -> Unit {

    override fun invoke(currentState: PostDispatchState) {
        // A report without a time keeps the previously stored time, so the Driving state and the
        // stored location keep a known time.
        val time = location.time ?: currentState.driverLocation?.time
        // lat/lng가 유효한 경우에만 위치 업데이트
        val driverLocationValue = if (location.lat != null && location.lng != null) {
            Location(
                location.lat!!,
                location.lng!!,
            )
        } else {
            // Missing coordinates keep the driver's last known location instead of clearing it.
            currentState.callInfo?.driver?.location
        }

        val newCallInfo = currentState.callInfo?.let { callInfo ->
            val newState = if (callInfo.state is CallState.DrivingParking) {
                // A DrivingParking call keeps its state; any other state becomes Driving with the
                // resolved time.
                callInfo.state
            } else {
                CallState.Driving(time)
            }

            callInfo.copy(
                state = newState,
                driver = callInfo.driver?.copy(
                    location = driverLocationValue,
                    angle = location.angle,
                ),
            )
        }

        // Holds only the driver position and destination that exist, so the list has zero, one or
        // two entries.
        val newCameraFocusList = listOfNotNull(driverLocationValue, currentState.callInfo?.destination)
        // Focus is pushed only when the entry count changes; for example, a first coordinate
        // arriving takes it from one to two. A driver who moves without changing the count is not
        // refocused here.
        if (currentState.cameraFocusList.size != newCameraFocusList.size) {
            viewModel.doUpdateCameraFocus(newCameraFocusList)
        }

        // The focus list and stored location are replaced even when the focus update above was
        // skipped.
        viewModel.applyState { state ->
            state.copy(
                callInfo = newCallInfo,
                cameraFocusList = newCameraFocusList,
                driverLocation = location.copy(time = time),
            )
        }
    }
}
