package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Home

/**
 * A booking in use: the view model loads it, then the home opens its post-booking screen.
 */
class ActiveBookingClickHandler(private val activity: HomeActivity) : Function1<Home.ActiveBooking, Unit> {
    override fun invoke(booking: Home.ActiveBooking) {
        activity.viewModel.onClickActiveBooking(booking.id)
    }
}
