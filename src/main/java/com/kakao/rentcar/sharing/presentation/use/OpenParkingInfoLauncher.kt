/*
 * Opens ParkingInfoDetailActivity with the booking's parking data.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.kakao.rentcar.sharing.presentation.use.parking.ParkingInfoDetailActivity

internal class OpenParkingInfoLauncher(
    private val fragment: UseFragment
) : (UseState) -> Unit {
    override fun invoke(state: UseState) {
        // When the booking's parking is null the let block is skipped and no screen opens.
        state.booking.parking?.let {
            fragment.startActivity(ParkingInfoDetailActivity.getIntent(fragment.requireContext(), it))
        }
    }
}
