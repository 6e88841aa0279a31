/*
 * Renders one row of a lazy list of boarding slots, using the booking at the given index. Each row
 * is a full-width tinted column with a thin divider below it. Tapping the column passes its
 * booking to the supplied callback through a BoardingSlotClickAction. A bookable slot gets the
 * bookable time row. Every other status gets the not-bookable row, which receives the separate
 * time fields and the status.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.BookableStatus
import app.booking8.RegularBookingInfo
import unnamed.RenbezaTheme

class BoardingSlotItemContent(
    private val bookingInfos: List<RegularBookingInfo>,
    private val onClick: (RegularBookingInfo) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the index is outside bookingInfos, so the list must
        // be given the same item count as this list.
        val bookingInfo = bookingInfos[index]

        // Padding comes after background and clickable, so the whole tinted area, padding
        // included, takes taps. There is no bottom padding because the 17dp spacer at the end of
        // the column fills that gap inside the clickable area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2)
                .clickable(
                    onClick = BoardingSlotClickAction(
                        onClick = onClick,
                        bookingInfo = bookingInfo,
                    )
                )
                .padding(start = 20.dp, top = 18.dp, end = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            when (bookingInfo.status) {
                BookableStatus.BOOKABLE -> {
                    RegularBookableBoardingTimeRow(
                        modifier = Modifier.fillMaxWidth(),
                        bookingInfo = bookingInfo
                    )
                }

                else -> {
                    NotBookableBoardingTimeRow(
                        modifier = Modifier.fillMaxWidth(),
                        estimateGetOnTime = bookingInfo.estimateGetOnTime,
                        estimateGetOffTime = bookingInfo.estimateGetOffTime,
                        minEstimateGetOnTime = bookingInfo.minEstimateGetOnTime,
                        maxEstimateGetOnTime = bookingInfo.maxEstimateGetOnTime,
                        minEstimateGetOffTime = bookingInfo.minEstimateGetOffTime,
                        maxEstimateGetOffTime = bookingInfo.maxEstimateGetOffTime,
                        status = bookingInfo.status
                    )
                }
            }
            Spacer(modifier = Modifier.height(17.dp))
        }
        // The divider sits outside the Column, so it is neither tinted nor clickable.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6
        )
    }
}
