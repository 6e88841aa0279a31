/*
 * Opens the station detail screen for the station currently selected in the main state. It passes
 * the direction guide given at construction and the home usage stage.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import app.sharing.tiara.SharingTiaraLogger.UsageStage

/**
 * 스테이션 상세보기 페이지로 이동
 * */
class StationDetailOpener(
    private val fragment: SharingMainFragment,
    private val guide: StationDirectionGuide,
) : (SharingMainState) -> Unit {
    override fun invoke(state: SharingMainState) {
        // Calling the async yields its value or null, so nothing opens until a selected station is
        // loaded.
        val station = (state.selectedStationCarInfoAsync() as StationCarInfo?)?.station
        if (station != null) {
            val intent = StationDetailActivity.getIntent(
                fragment.requireContext(),
                station,
                guide,
                UsageStage.HOME,
            )
            fragment.startActivity(intent)
        }
    }
}
