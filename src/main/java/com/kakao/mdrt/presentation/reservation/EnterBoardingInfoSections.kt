/*
 * Lays out the sections of the boarding-info list, each drawing only the values passed in and
 * reporting taps through its callbacks. None of them remembers state, so counts, the selected
 * route, dates and stops all come from the caller and change only when the caller recomposes them
 * with new values. Empty or missing inputs either fall back to a prompt or leave that line out.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import app.booking8.Fare2
import app.booking8.RouteDirection
import app.resources8.StringIds
import java.time.LocalDate
import unnamed.RenbezaTheme

/*
 * Sections of the boarding-info list (the list items EnterBoardingInfoFareItem, RouteSelectorItem,
 * ReservationDateItem and RegularBoardingItemContent lay out), drawn like the rows of
 * EnterBoardingInfoScreen.
 */

/** The riders of each kind with their fare; minus stops at zero. */
@Composable
internal fun PassengerSection(
    fare: Fare2,
    modifier: Modifier = Modifier,
    adultCount: Int,
    teenCount: Int,
    childCount: Int,
    onAdultPlus: () -> Unit,
    onAdultMinus: () -> Unit,
    onTeenPlus: () -> Unit,
    onTeenMinus: () -> Unit,
    onChildPlus: () -> Unit,
    onChildMinus: () -> Unit,
) {
    // Each row takes its own fare field from Fare2 and its own count and callbacks, in the order
    // adults, teens, children.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PassengerRow(stringResource(StringIds.mdrt_enter_boarding_info_adult), fare.adult, adultCount, onAdultPlus, onAdultMinus)
        PassengerRow(stringResource(StringIds.mdrt_enter_boarding_info_young), fare.teen, teenCount, onTeenPlus, onTeenMinus)
        PassengerRow(stringResource(StringIds.mdrt_enter_boarding_info_kid), fare.child, childCount, onChildPlus, onChildMinus)
    }
}

/**
 * One rider kind with its fare. Unlike RiderRow on the boarding info screen, minus is disabled
 * only at zero here, so all three counts can reach zero together.
 */
@Composable
private fun PassengerRow(label: String, fare: Int, count: Int, onPlus: () -> Unit, onMinus: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, color = RenbezaTheme.colors.neutral1)
            // The "%,d" format groups digits with the default locale's separator; in an English
            // locale, 12500 is shown as 12,500.
            Text(text = "%,d".format(fare), color = RenbezaTheme.colors.neutral3)
        }
        // Only a zero count blocks minus. The caller's onMinus is trusted to do the decrement,
        // since no new value is passed.
        TextButton(enabled = count > 0, onClick = onMinus) { Text(text = "-") }
        Text(text = count.toString(), color = RenbezaTheme.colors.neutral1)
        TextButton(onClick = onPlus) { Text(text = "+") }
    }
}

/** The route's two directions; the one whose route is [routeId] is shown selected. */
@Composable
internal fun DestinationSelector(
    modifier: Modifier = Modifier,
    routeId: Long,
    onRouteSelected: (Long) -> Unit,
    toDestination: RouteDirection,
    fromDestination: RouteDirection,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The "to" direction is drawn first and the "from" direction second, each taking half the
        // width through weight 1f.
        listOf(toDestination, fromDestination).forEach { direction ->
            TextButton(modifier = Modifier.weight(1f), onClick = { onRouteSelected(direction.routeId) }) {
                // A direction is highlighted when its routeId equals routeId. If neither matches,
                // both are grey; if both carry that id, both are highlighted.
                Text(
                    text = direction.directionName,
                    color = if (direction.routeId == routeId) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
                )
            }
        }
    }
}

/** The picked boarding date, or the prompt to pick one. */
@Composable
internal fun DatePickerSection(
    modifier: Modifier = Modifier,
    boardingDate: LocalDate?,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A null date shows the date-select prompt. Otherwise LocalDate.toString gives the ISO
        // year-month-day form.
        Text(
            text = boardingDate?.toString() ?: stringResource(StringIds.mdrt_enter_boarding_info_date_select_btn),
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

/** The regular booking's dates and stops. */
@Composable
internal fun RegularInformationSection(
    modifier: Modifier = Modifier,
    reservationVo: BookingRequest.RegularBooking,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // A null or empty date list draws no line at all; otherwise the dates are joined with ", "
        // in list order.
        reservationVo.dateList?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it.joinToString(", "), color = RenbezaTheme.colors.neutral1)
        }
        val getOn = reservationVo.getOnBusStop?.busStopName
        val getOff = reservationVo.getOffBusStop?.busStopName
        // The stops line appears only when both stop names are set; one stop alone shows nothing.
        if (getOn != null && getOff != null) {
            Text(text = "$getOn - $getOff", color = RenbezaTheme.colors.neutral3)
        }
    }
}

/** The route's region, direction stops and way; a tap on it calls [onClick]. */
@Composable
internal fun informationSection(
    modifier: Modifier = Modifier,
    info: EnterBoardingState.EnterBoardingInfo,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before clickable, so any padding it adds lies outside the tap
    // area.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(text = info.regionTitle, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.title2)
        Text(text = "${info.busStopNameOnStart} - ${info.busStopNameOnEnd}", color = RenbezaTheme.colors.neutral3)
    }
}
