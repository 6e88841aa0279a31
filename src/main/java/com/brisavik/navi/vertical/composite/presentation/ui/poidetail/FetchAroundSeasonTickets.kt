package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import geo.Wgs84Coordinate
import location.provider.GarriVexNotifier
import app.runtime.AppRuntime

/**
 * 현재 좌표 근처의 사용 가능한 정기권 목록을 조회한다.
 *
 * ### 동작
 * 1. 앱 delegate 의 parking 으로 정기권 후보 조회
 * 2. 결과를 [PoiDetailAction.ShowProductRequestSuccessDialog] 로 방출
 *
 * ### 입력
 * - coordinate : 조회 기준 좌표(WGS84)
 */
class FetchAroundSeasonTickets(
    private val coordinate: Wgs84Coordinate,
    private val viewModel: PoiDetailViewModel,
) {
    suspend operator fun invoke() {
        val parking: GarriVexNotifier =
            AppRuntime.delegate.parking
        // The result goes into the dialog unfiltered; this class never decides whether it is worth
        // showing.
        val result = parking.getAroundGarriVex(coordinate)
        viewModel.effects.emit(
            PoiDetailAction.ShowProductRequestSuccessDialog(result.orEmpty())
        )
    }
}
