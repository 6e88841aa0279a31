/*
 * Reloads season tickets when the payment screen returns, whatever the result code or data.
 */
package com.kakao.parking.presentation.home

import androidx.activity.result.ActivityResult

internal class GarriVexPaymentResultHandler(
    private val fragment: ParkingHomeFragment
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.viewModel.getSeasonTickets()
    }
}
