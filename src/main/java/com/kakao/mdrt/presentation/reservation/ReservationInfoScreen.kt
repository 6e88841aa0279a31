package com.kakao.mdrt.presentation.reservation

import app.booking8.BusStop
import app.booking8.CourseType
import app.booking8.Reservation2
import renbeza.button.RenbezaButtons
import app.composable.DashedSingleLine
import app.composable.OriginToDestination
import composable.passengerString
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.map.util.getStringFormat
import app.map.util.toFormattedString
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

// Boarding time, route, passengers and seats of a reservation, with a button for the boarding bus stop.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun BoardingInformationSection(
    reservation: Reservation2, modifier: Modifier = Modifier, onBusStopClick: (Long, BusStop) -> Unit = { _, _ -> }
) {
    // Captured here because getStringFormat runs inside the joinToString lambda, which is not
    // composable, so stringResource cannot be used there.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Non-FIXED routes with both estimates show a boarding window, and everything else shows
        // the single estimateGetOnTime. bookingList.first() throws if the list is empty, on every
        // branch.
        val text = if (reservation.routeType != CourseType.FIXED && reservation.minEstimateGetOnTime != null && reservation.maxEstimateGetOnTime != null) {
            // When both ends of the window are the same instant, a single time is shown instead of
            // a zero-length range.
            if (reservation.minEstimateGetOnTime.isEqual(reservation.maxEstimateGetOnTime)) {
                "${
                    reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
                } ${
                    reservation.minEstimateGetOnTime.toFormattedString()
                } ${stringResource(StringIds.base_boarding)}"
            } else {
                "${
                    reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
                }${
                    reservation.minEstimateGetOnTime.toFormattedString(" HH:mm")
                }~${
                    reservation.maxEstimateGetOnTime.toFormattedString("HH:mm ")
                }${stringResource(StringIds.base_boarding)}"
            }
        } else "${
            reservation.bookingList.first().getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
        } ${
            reservation.estimateGetOnTime.toFormattedString()
        } ${stringResource(StringIds.base_boarding)}"
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B
        )
        Spacer(modifier = Modifier.height(8.dp))
        OriginToDestination(
            modifier = Modifier.fillMaxWidth().clearAndSetSemantics {
                contentDescription =
                    "${reservation.getOnBusStop.busStopName} 정류장 탑승 - ${reservation.getOffBusStop.busStopName} 정류장 하차"
            },
            originName = reservation.getOnBusStop.busStopName,
            destinationName = reservation.getOffBusStop.busStopName
        )
        Spacer(modifier = Modifier.height(12.dp))
        DashedSingleLine(modifier = Modifier.fillMaxWidth().height(1.dp))
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative because the passenger text beside it carries the meaning.
            Image(
                painter = painterResource(DrawableResources.ic_24_people), contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = passengerString(
                    reservation.numberOfAdults, reservation.numberOfTeenagers, reservation.numberOfChildren
                ), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Only the first booking's seats are listed, each formatted separately and joined with
        // commas. If there is no booking or seatNumbers is null, the seat row is skipped. An empty
        // list still shows the row with blank text.
        val seatNumberString = reservation.bookingList.firstOrNull()?.seatNumbers?.joinToString(", ") {
            getStringFormat(context, StringIds.mdrt_payment_seat_number, "n" to it)
        }
        seatNumberString?.let {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Image(painter = painterResource(DrawableResources.ic_24_seat), contentDescription = null)
                Spacer(modifier = Modifier.width(4.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = seatNumberString, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Sends the route id with the boarding stop, not the drop-off stop.
        RenbezaButtons.Primary2H36(
            onClick = { onBusStopClick(reservation.routeId, reservation.getOnBusStop) },
            modifier = Modifier.semantics {
                // Hides the button from accessibility services, so it is not announced or
                // focusable there.
                invisibleToUser()
            }.fillMaxWidth(),
            content = {
                Text("정류장 GO")
            })
    }
}
