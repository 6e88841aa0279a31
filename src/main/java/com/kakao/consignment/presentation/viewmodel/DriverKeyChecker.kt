/*
 * State reader run after a driver location is fetched: it may request a new driving route, then
 * stores the fetched location whatever the call state is.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.api.DriverLocation

internal class DriverKeyChecker(
    private val drKey: String?,
    private val viewModel: PostDispatchViewModel,
    private val driverKey: String,
    private val location: DriverLocation,
) : (PostDispatchState) -> Unit {
    override fun invoke(it: PostDispatchState) {
        if (it.callInfo?.state is CallState.Driving) {
            val currentDrKey = it.driverLocation?.drKey
            // While driving, a drKey that differs from the stored one, including null against
            // non-null, triggers a route reload before the location update.
            if (currentDrKey != drKey) {
                viewModel.loadDrivingRoute(driverKey)
            }
        }

        viewModel.updateDriverLocation(location)
    }
}
