package com.kakao.mdrt.presentation.reservation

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
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.composable.DashedSingleLine
import app.composable.OriginToDestination
import app.composable.passengerString
import app.compose2.stringResourceFormat
import app.map.util.toFormattedString
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.BusStop
import app.booking8.CourseType
import app.booking8.Reservation2
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.Job
import unnamed.RenbezaTheme

private fun getTimeState(timeState: MutableState<Job?>): Job? {
    return timeState.value
}

/**
 * Overwrites the stored Job. Nothing here cancels the Job it replaces, so that Job keeps running.
 */
private fun setTimeState(
    timeState: MutableState<Job?>,
    johRunnerJob: Job,
) {
    // Writing MutableState.value schedules recomposition of every composable that read it.
    timeState.value = johRunnerJob
}

private fun getFlagState(hasBeenShown: MutableState<Boolean>): Boolean {
    return hasBeenShown.value
}

/**
 * Writing the same Boolean that is already stored does not trigger recomposition, because
 * MutableState compares values with structural equality by default.
 */
private fun setFlagState(
    hasBeenShown: MutableState<Boolean>,
    newValue: Boolean,
) {
    hasBeenShown.value = newValue
}

/**
 * Boarding summary card for one reservation. onBusStopClick defaults to a no-op, so the button
 * does nothing unless a handler is passed.
 */
@Composable
private fun RegularBoardingInformationSection(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
    onBusStopClick: (routeId: Long, busStop: BusStop) -> Unit = { _, _ -> },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Background is applied before padding, so the rounded colour fills the whole card and the
        // 20.dp inset falls inside it.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = RenbezaTheme.colors.bg2,
                        shape = RoundedCornerShape(4.dp),
                    ).padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each text's 4.dp start padding adds to the row's 7.dp spacing, leaving 11.dp
                // between a divider and the text after it.
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text =
                        stringResourceFormat(
                            StringIds.mdrt_base_month,
                            "n" to reservation.getOnMonth,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                Divider(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(13.dp),
                    color = RenbezaTheme.colors.neutral4,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text =
                        stringResourceFormat(
                            StringIds.mdrt_base_total_date,
                            "n" to reservation.totalDate,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                Divider(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(13.dp),
                    color = RenbezaTheme.colors.neutral4,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    // Non-fixed routes with a known estimate window show that window; otherwise a single time.
                    text =
                        if (reservation.routeType != CourseType.FIXED && reservation.minEstimateGetOnTime != null && reservation.maxEstimateGetOnTime != null) {
                            // Equal bounds show one time in the default format. Otherwise a
                            // "HH:mm~HH:mm" range is shown, e.g. 09:10 and 09:25 give "09:10~09:25
                            // " plus the boarding label. The trailing space in the second pattern
                            // separates the time from that label.
                            if (reservation.minEstimateGetOnTime.isEqual(
                                    reservation.maxEstimateGetOnTime,
                                )
                            ) {
                                reservation.minEstimateGetOnTime.toFormattedString() +
                                    " ${stringResource(StringIds.base_boarding)}"
                            } else {
                                reservation.minEstimateGetOnTime.toFormattedString("HH:mm") +
                                    "~" +
                                    reservation.maxEstimateGetOnTime.toFormattedString("HH:mm ") +
                                    stringResource(StringIds.base_boarding)
                            }
                        } else {
                            // Reached for FIXED routes, or when either estimate bound is null,
                            // even if the other one is set.
                            reservation.estimateGetOnTime.toFormattedString() + " ${stringResource(
                                StringIds.base_boarding,
                            )}"
                        },
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // clearAndSetSemantics drops the child semantics and replaces them with this one
            // description. A screen reader then announces the boarding stop and the alighting stop
            // as a single phrase instead of two separate labels.
            OriginToDestination(
                modifier =
                    androidx.compose.ui.Modifier.clearAndSetSemantics {
                        this.contentDescription =
                            "${reservation.getOnBusStop.busStopName} 정류장 탑승 - ${reservation.getOffBusStop.busStopName} 정류장 하차"
                    }.fillMaxWidth(),
                departureLocation = reservation.getOnBusStop.busStopName,
                arrivalLocation = reservation.getOffBusStop.busStopName,
            )
            Spacer(modifier = Modifier.height(12.dp))
            DashedSingleLine(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Decorative icon with a null description; the passenger text beside it carries
                // the meaning.
                Image(
                    painter = painterResource(DrawableResources.ic_24_people),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text =
                        passengerString(
                            reservation.numberOfAdults,
                            reservation.numberOfTeenagers,
                            reservation.numberOfChildren,
                        ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The click passes the route id with the boarding stop, never the alighting stop.
            RenbezaButtons.Primary2H36(
                onClick = { onBusStopClick(reservation.routeId, reservation.getOnBusStop) },
                modifier = Modifier.semantics(mergeDescendants = false) {}.fillMaxWidth(),
                text = { Text(stringResource(StringIds.view_all_bus_stop_base)) },
            )
        }
    }
}
