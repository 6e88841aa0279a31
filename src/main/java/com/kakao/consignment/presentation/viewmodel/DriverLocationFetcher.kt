/*
 * Suspend function object that fetches one driver's location by passing the stored driver key to
 * the view model's use case.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.DriverLocation

internal class DriverLocationFetcher(
    private val viewModel: PostDispatchViewModel,
    private val driverKey: String,
) : suspend () -> DriverLocation {
    override suspend fun invoke(): DriverLocation = viewModel.getDriverLocationUseCase(driverKey)
}
