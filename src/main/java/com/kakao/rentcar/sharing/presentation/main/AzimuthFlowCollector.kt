package com.kakao.rentcar.sharing.presentation.main

import HC.j_2

class AzimuthFlowCollector(
    private val fragment: SharingMainFragment,
) : j_2<Float?> {
    /**
     * Every heading, including null, is passed to the map view model.
     */
    override suspend fun emit(value: Float?) {
        fragment.mapViewModel.updateAzimuth(value)
    }
}
