package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Home

/**
 * A saved search tap: the view model loads its location info, then the home starts the booking.
 */
class CarModelHistoryClickHandler(private val activity: HomeActivity) : Function1<Home.CarModelSearchHistory, Unit> {
    override fun invoke(history: Home.CarModelSearchHistory) {
        activity.viewModel.onClickHistory(history)
    }
}
