/*
 * Emits the date picker row of the reservation list, followed by a 12dp gap. The row shows
 * reservationVo's date in a 54dp-high bordered box with 4dp rounded corners, and a tap sends a
 * booking request with the current passenger counts through ReservationDateClickAction.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import app.booking7.BookingRequest
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo
import unnamed.RenbezaTheme

internal class ReservationDateItem(
    private val info: EnterBoardingInfo,
    private val onSelected: (BookingRequest) -> Unit,
    private val adultCount: MutableIntState,
    private val teenCount: MutableIntState,
    private val childCount: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        DatePickerSection(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(54.dp)
                .background(RenbezaTheme.colors.bg2)
                .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    onClick = ReservationDateClickAction(
                        onSelected = onSelected,
                        info = info,
                        adultCount = adultCount,
                        teenCount = teenCount,
                        childCount = childCount,
                    ),
                )
                .padding(horizontal = 16.dp),
            boardingDate = info.reservationVo.date,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
