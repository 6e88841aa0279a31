package com.kakao.mdrt.presentation.reservation

import C0.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.resources8.StringIds
import app.booking8.BookingStatus
import app.booking8.RealTime
import app.booking8.Reservation2
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import resources2.stringResource
import unnamed.RenbezaTheme

/**
 * 예약 상태에 따른 제목과 부제목, 실시간 도착 정보를 표시한다.
 */
@Composable
private fun TitleSection(
    reservation: Reservation2,
    realTime: RealTime?,
    message: String?,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // title
        when (reservation.status) {
            // Only REQUEST gets the request title; every other status, including COMPLETED,
            // CANCELED and NO_SHOW, shows the en-route title.
            BookingStatus.REQUEST -> {
                RenbezaText(
                    text = stringResource(StringIds.mdrt_reservation_info_request_title).toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1B
                )
            }
            else -> {
                RenbezaText(
                    text = stringResource(StringIds.mdrt_reservation_info_enroute_title).toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1B
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // subtitle
        val subtitle = if (reservation.isRegular && reservation.status == BookingStatus.REQUEST) {
            // The regular date range appears only while a regular booking is still in REQUEST;
            // once it moves past that, it falls back to the single subtitle. The dates fill the
            // "sday" and "eday" placeholders via toString().
            stringResourceFormat(
                id = StringIds.mdrt_reservation_info_regular_subtitle,
                "sday" to reservation.regularStartDate.toString(),
                "eday" to reservation.regularEndDate.toString())
        } else {
            stringResource(id = StringIds.mdrt_reservation_info_single_subtitle)
        }
        Text(
            text = subtitle,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )

        // 실시간 도착 정보
        if (realTime != null || message != null) {
            // The spacer sits inside the check so no gap is left when both realTime and message
            // are null.
            Spacer(modifier = Modifier.height(20.dp))
            realtimeArrivalInformationSection(reservation.isRegular, realTime, message, onToggle = onToggle)
        }
    }
}

@Composable
private fun BookingStatus.toText() = when (this) {
    // Statuses not listed here map to an empty string.
    BookingStatus.REQUEST -> stringResource(id = StringIds.mdrt_reservation_info_status_request)
    BookingStatus.CONFIRMED -> stringResource(id = StringIds.mdrt_reservation_info_status_reserved)
    // Passenger waiting, arrival and driving all show the same driving label.
    BookingStatus.PASSENGER_WAITING,
    BookingStatus.ARRIVAL,
    BookingStatus.DRIVING -> stringResource(id = StringIds.mdrt_reservation_info_status_driving)
    BookingStatus.COMPLETED -> stringResource(id = StringIds.mdrt_reservation_info_status_completed)
    BookingStatus.CANCELED -> stringResource(id = StringIds.mdrt_reservation_info_status_cancelled)
    BookingStatus.NO_SHOW -> stringResource(id = StringIds.mdrt_reservation_info_status_noshow)
    else -> ""
}
