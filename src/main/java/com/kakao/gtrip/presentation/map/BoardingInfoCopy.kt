package com.kakao.gtrip.presentation.map

import mk.BoardingInfo
import mk.BottomSheetState
import tj.BookingSheetViews

/**
 * The fare state's boarding info, with passenger and booster seat counts taken from the sheet's
 * current values.
 */
class BoardingInfoCopy(private val state: BottomSheetState.Fare, private val views: BookingSheetViews) : suspend () -> BoardingInfo {
    override suspend fun invoke(): BoardingInfo = state.boardingInfo.copy(
        adultCount = views.passengersAdult.count,
        infantCount = views.passengersInfant.count,
        boosterSeatMediumCount = views.boosterSeatMedium.count,
        boosterSeatSmallCount = views.boosterSeatSmall.count
    )
}
