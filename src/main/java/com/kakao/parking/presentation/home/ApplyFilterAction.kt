package com.kakao.parking.presentation.home

import kotlin.Unit

/**
 * 뷰모델에 주차장 필터를 적용하고 그 필터를 analytics에 전달
 */
internal class ApplyFilterAction(private val fragment: ParkingHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.applyParkingLotFilter()
        // Reads the filter after applying it, so analytics receives the applied value.
        fragment.analytics.applyFilter(fragment.viewModel.getFilter())
    }
}
