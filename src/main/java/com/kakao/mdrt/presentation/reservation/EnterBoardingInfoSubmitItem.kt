/*
 * Renders the submit button of the boarding info list, which turns the entered route and passenger
 * counts into a SingleBooking request. On click it copies reservationVo with routeId and the three
 * current counts, and passes the result to onSubmit. The button is enabled only while
 * reservationVo passes isValidFindBoardingTime and at least one passenger is counted.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons

/**
 * The parameter order puts child before teen, so positional callers must follow it or the two
 * counts swap.
 */
internal class EnterBoardingInfoSubmitItem(
    val enterBoardingInfo: EnterBoardingState.EnterBoardingInfo,
    val adultCount: MutableIntState,
    val childCount: MutableIntState,
    val teenCount: MutableIntState,
    val onSubmit: (BookingRequest.SingleBooking) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke() {
        // The counts are read when the click happens, so the request carries the latest values. As
        // an example of the enabled rule, 0 adults, 0 teens and 1 child give a total of 1, so the
        // button enables once the time check passes. If all three counts are zero, the button
        // stays disabled.
        RenbezaButtons.PrimaryH52(
            onClick = {
                onSubmit(
                    enterBoardingInfo.reservationVo.copy(
                        routeId = enterBoardingInfo.routeId,
                        numberOfAdults = adultCount.getAdultCount(),
                        numberOfTeenagers = teenCount.getTeenCount(),
                        numberOfChildren = childCount.getChildCount()
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            enabled = enterBoardingInfo.reservationVo.isValidFindBoardingTime() &&
                    (adultCount.getAdultCount() + childCount.getChildCount() + teenCount.getTeenCount()) > 0,
        ) {
            Text(text = stringResource(R.string.reservation_search_boarding_bus))
        }
    }

}
