package com.kakao.parking.presentation.home

import androidx.activity.result.ActivityResult as a_2
import kotlin.Unit

/**
 * 결과를 받으면 정기권 정보를 다시 받아오는 기능
 */
internal class SeasonTicketsAction(private val fragment: ParkingHomeFragment) : (a_2) -> Unit {
    /**
     * The result value is ignored; any result triggers a season-ticket refresh.
     */
    override fun invoke(it: a_2) {
        fragment.viewModel.getSeasonTickets()
    }
}
