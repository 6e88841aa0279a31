package com.kakao.parking.presentation.home

import androidx.activity.result.ActivityResult
import kotlin.Unit

/**
 * 결과를 받으면 정기권 정보를 다시 받아오는 기능
 */
internal class SeasonTicketsAction(private val fragment: ParkingHomeFragment) : (ActivityResult) -> Unit {
    /**
     * The result value is ignored; any result triggers a season-ticket refresh.
     */
    override fun invoke(it: ActivityResult) {
        fragment.viewModel.getSeasonTickets()
    }
}
