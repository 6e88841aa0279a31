/*
 * On a fetched location, reads the current view model state through a DriverKeyChecker, which
 * compares drKey values and then updates the location.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.DriverLocation

internal class DriverLocationSuccessHandler(
    private val viewModel: PostDispatchViewModel,
    private val driverKey: String,
) : suspend (DriverLocation) -> Unit {
    override suspend fun invoke(location: DriverLocation) {
        val drKey = location.drKey
        viewModel.readState(DriverKeyChecker(drKey, viewModel, driverKey, location))
    }
}
