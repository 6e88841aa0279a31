package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.operatingtime.PoiDetail

/**
 * 현재 detail 의 주차장 점유율/예측 표시 여부에 따라
 * [PoiDetailViewModel.fetchParkingLotOccupancy] / [PoiDetailViewModel.fetchParkingLotOccupancyPredict] 를
 * 각각 1회씩 호출하는 단일 책임 suspend 함수.
 *
 * ### 동작
 * 1. [detail.verticalInfo.parking.showOccupancy] == true → [PoiDetailViewModel.fetchParkingLotOccupancy]
 * 2. [detail.verticalInfo.parking.showPredictInfo] == true → [PoiDetailViewModel.fetchParkingLotOccupancyPredict]
 * 3. 둘 다 false 면 no-op
 *
 * @param detail 현재 로드된 [PoiDetail]. null-safe 접근(`verticalInfo?.parking`) 으로 평가됨
 */
class FetchParkingOccupancyIfNeeded(private val detail: PoiDetail, private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke() {
        // 실시간 점유율 조회 1회
        if (detail.verticalInfo?.parking?.showOccupancy == true) {
            viewModel.fetchParkingLotOccupancy()
        }
        // 예측 점유율 조회 1회
        if (detail.verticalInfo?.parking?.showPredictInfo == true) {
            viewModel.fetchParkingLotOccupancyPredict()
        }
    }
}
