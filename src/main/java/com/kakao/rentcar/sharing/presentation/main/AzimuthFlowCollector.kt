/*
 * Passes each emitted azimuth, including null, straight to the map view model's updateAzimuth.
 */
package com.kakao.rentcar.sharing.presentation.main

import kotlinx.coroutines.flow.FlowCollector

class AzimuthFlowCollector(
    private val fragment: SharingMainFragment,
) : FlowCollector<Float?> {
    override suspend fun emit(value: Float?) {
        fragment.mapViewModel.updateAzimuth(value)
    }
}
