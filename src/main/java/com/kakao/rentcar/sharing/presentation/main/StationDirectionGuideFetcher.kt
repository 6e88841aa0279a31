/*
 * Asks the station detail view model to fetch the direction guide for the given info's station,
 * keyed by the station's id.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.kakao.rentcar.sharing.domain.entity.StationCarInfo

class StationDirectionGuideFetcher(
    private val fragment: SharingMainFragment,
) : (StationCarInfo) -> Unit {
    override fun invoke(stationCarInfo: StationCarInfo) {
        fragment.stationDetailViewModel.fetchStationDirectionGuide(stationCarInfo.station.id)
    }
}
