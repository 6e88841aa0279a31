/*
 * Asks the home view model to fetch season tickets again on any activity result, ignoring its
 * contents.
 */
package com.kakao.parking.presentation.home

import androidx.activity.result.ActivityResult

internal class GarriVexResultListener(
    private val fragment: ParkingHomeFragment
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.viewModel.getSeasonTickets()
    }
}
