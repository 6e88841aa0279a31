package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.booking8.BookableBus
import app.booking8.BookableStatus
import app.booking8.CourseType
import app.booking8.RegularBookingInfo
import app.resources8.StringIds
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import unnamed.RenbezaTheme

/*
 * Rows of the boarding-time lists (ReservationListItemContent, BoardingSlotItemContent), drawn like
 * SelectBoardingTimeScreen's time rows.
 */

private val boardingTimeFormat = DateTimeFormatter.ofPattern("HH:mm")

/** A bookable bus: its boarding and arrival times, its name and the seats left. */
@Composable
internal fun BookableBoardingTimeRow(
    modifier: Modifier = Modifier,
    bus: BookableBus,
) {
    Column(modifier = modifier) {
        Text(
            text = "${bus.estimateGetOnTime.format(boardingTimeFormat)} - ${bus.estimateGetOffTime.format(boardingTimeFormat)}",
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2,
        )
        Text(text = "${bus.busName}  ${bus.remainSeatsCount}/${bus.allSeatsCount}", color = RenbezaTheme.colors.neutral3)
    }
}

/** A bookable run of a regular booking: its boarding and arrival times. */
@Composable
internal fun RegularBookableBoardingTimeRow(
    modifier: Modifier = Modifier,
    bookingInfo: RegularBookingInfo,
) {
    Column(modifier = modifier) {
        Text(
            text = "${bookingInfo.estimateGetOnTime.format(boardingTimeFormat)} - ${bookingInfo.estimateGetOffTime.format(boardingTimeFormat)}",
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2,
        )
        Text(text = stringResource(StringIds.mdrt_select_boarding_time_regular_reservation), color = RenbezaTheme.colors.neutral3)
    }
}

/**
 * A bus or run that can't be booked (sold out or already booked): its times greyed, as ranges where
 * the estimate has one, and why.
 */
@Composable
internal fun NotBookableBoardingTimeRow(
    modifier: Modifier = Modifier,
    estimateGetOnTime: LocalDateTime,
    estimateGetOffTime: LocalDateTime,
    minEstimateGetOnTime: LocalDateTime?,
    maxEstimateGetOnTime: LocalDateTime?,
    minEstimateGetOffTime: LocalDateTime?,
    maxEstimateGetOffTime: LocalDateTime?,
    routeType: CourseType? = null,
    status: BookableStatus,
) {
    Column(modifier = modifier) {
        Text(
            text = "${timeOrRange(estimateGetOnTime, minEstimateGetOnTime, maxEstimateGetOnTime)} - " +
                timeOrRange(estimateGetOffTime, minEstimateGetOffTime, maxEstimateGetOffTime),
            color = RenbezaTheme.colors.neutral4,
            style = RenbezaTheme.typography.title2,
        )
        Text(
            text = stringResource(
                if (status == BookableStatus.DUPLICATE) StringIds.mdrt_select_boarding_time_duplicate
                else StringIds.mdrt_select_boarding_time_sold_out
            ),
            color = RenbezaTheme.colors.neutral4,
        )
    }
}

private fun timeOrRange(time: LocalDateTime, min: LocalDateTime?, max: LocalDateTime?): String =
    if (min != null && max != null) "${min.format(boardingTimeFormat)}~${max.format(boardingTimeFormat)}"
    else time.format(boardingTimeFormat)
