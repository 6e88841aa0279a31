package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.BookingInfo
import app.booking8.BusStop
import app.booking8.RealTime
import app.booking8.Reservation2
import java.time.format.DateTimeFormatter
import reservation.ui.ReservationInfoComposables
import unnamed.RenbezaTheme

// This part of the regular reservation info screen builds the boarding information list:
// it keeps the onboard booking in state, lays out the list of items, and draws the
// bus-driving card with its call action over the list.
@Composable
private fun RegularReservationInfoContent(
    reservation: Reservation2,
    realTime: RealTime,
    name: String,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onOutlinedButtonClick: () -> Unit = {},
    onFeeInfoClick: () -> Unit = {},
    onCallClick: (Long) -> Unit = {},
    onBusStopClick: (Long, BusStop) -> Unit = { _, _ -> },
    onRegularBoardingChange: (Boolean) -> Unit = {},
) {
    // The booking that is currently on board, unless the passenger got on after a no-show.
    val onboardBooking: BookingInfo? by remember {
        // Computed only once, because remember has no keys: later changes to reservation do not
        // update this card. The first booking whose status is onboard wins; bookings with a null
        // status are skipped.
        val booking = reservation.bookingList.firstOrNull { it.status?.isOnboard() == true }
        // A get-on after a no-show always hides the card, even when an onboard booking exists.
        mutableStateOf(if (reservation.isGetOnAfterNoShow) null else booking)
    }
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            item { RegularReservationPaddedItem(reservation, realTime, name, onRegularBoardingChange) }
            item(content = ReservationInfoComposables.lambda5)
            item { RegularReservationSpacedItem(reservation, onBusStopClick) }
            item { FeeInfoItem(reservation, onFeeInfoClick) }
            item { ReservationSummaryItem(reservation) }
            item { OutlinedButtonItem(onOutlinedButtonClick) }
        }
        // Local copy so the delegated state can be smart-cast to non-null.
        val booking = onboardBooking
        if (booking != null) {
            // Modifier order matters: the bottom padding sits outside the background, clip comes
            // before clickable so the ripple keeps the rounded shape, and the inner padding comes
            // after clickable so it is part of the touch area.
            Row(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .background(RenbezaTheme.colors.primary1, RoundedCornerShape(28.dp))
                    .clip(RoundedCornerShape(28.dp))
                    .clickable { onCallClick(reservation.callId) }
                    .padding(horizontal = 26.dp, vertical = 17.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The pattern gives two-digit month and day plus the short weekday name in the
                // default locale.
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_reservation_info_bus_driving,
                        "date" to booking.getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)")),
                    ),
                    color = RenbezaTheme.colors.primary2,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Decorative only; the Row handles the click.
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_white),
                    contentDescription = null,
                )
            }
        }
    }
}
