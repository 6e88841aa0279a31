/*
 * Opens the car detail screen for a picked car, passing its id, the booking's start and optional
 * end station ids, and a usage stage.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.presentation.detail.car.CarDetailActivity
import app.sharing.tiara.SharingTiaraLogger

internal class CarSelectHandler(
    private val fragment: UseFragment,
) : (Booking.Car) -> Unit {
    override fun invoke(car: Booking.Car) {
        // Station ids and the pre-use flag come from the view model's current booking, not from
        // the fragment arguments.
        withState(fragment.viewModel) { state ->
            fragment.startActivity(
                CarDetailActivity.getIntent(
                    fragment.requireContext(),
                    car.id,
                    state.booking.startStation.id,
                    state.booking.endStation?.id,
                    if (state.booking.isPreUse) {
                        SharingTiaraLogger.UsageStage.PRE_USE
                    } else {
                        SharingTiaraLogger.UsageStage.IN_USE
                    },
                ),
            )
        }
    }
}
