package app.boarding.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import app.composable.joinToAnnotatedString
import app.booking8.BookingStatus
import com.google.accompanist.flowlayout.FlowRow
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import renbeza.button.RenbezaButtonDefaults
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
private fun BusInformation(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onBoardingBusStopClick: () -> Unit = {},
    onFullRouteClick: () -> Unit = {},
) {
    val status = rememberUpdatedState(state.activeBooking?.status).value
    val ticketSummary = rememberUpdatedState(state.ticketSummary()).value
    val busRoute = state.busRoute()
    val remainTime = rememberUpdatedState(busRoute?.remainTime).value
    val context = LocalContext.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight makes the text column take all width left after the spacer and button, so
        // long text never pushes the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            // remainTime is only read when status is not ARRIVAL, so this check keeps the
            // formatted text from ever showing "null".
            if (status == BookingStatus.ARRIVAL || remainTime != null) {
                val text =
                    when (status) {
                        BookingStatus.ARRIVAL -> stringResource(StringIds.mdrt_boarding_map_bus_arrived)
                        BookingStatus.DISPATCHED ->
                            stringResourceFormat(
                                StringIds.mdrt_boarding_map_bus_arriving,
                                "n" to remainTime.toString(),
                            )
                        else ->
                            stringResourceFormat(
                                StringIds.mdrt_boarding_map_getting_off_time_2,
                                "n" to remainTime.toString(),
                            )
                    }
                Text(text = text, style = RenbezaTheme.typography.title2B)
                Spacer(Modifier.height(4.dp))
            }
            if (ticketSummary != null) {
                // FlowRow wraps the seat text under the bus name when both don't fit on one line.
                FlowRow {
                    Text(
                        text = joinToAnnotatedString(ticketSummary.busName, ""),
                        style = RenbezaTheme.typography.body1,
                    )
                    // With an empty seat list, joinToString still returns the prefix, so only the
                    // seat label and a space are shown. For seats shown as "A1" and "A2", the
                    // result is the label, a space, then "A1, A2".
                    Text(
                        text =
                            ticketSummary.seats.joinToString(
                                separator = ", ",
                                prefix = stringResource(StringIds.mdrt_boarding_map_seat) + " ",
                            ) { seat -> seat.toDisplayName(context) },
                        style = RenbezaTheme.typography.body1,
                    )
                }
            }
        }
        Spacer(Modifier.width(10.dp))
        // No button is shown while the boarding state is unknown
        when (state.isBoarding) {
            // While not boarding, the button leads to the boarding stop. While boarding, it opens
            // the full route.
            false -> BoardingBusStopButton(state = state, onClick = onBoardingBusStopClick)
            true -> FullRouteButton(onClick = onFullRouteClick)
            null -> {}
        }
    }
}

@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier =
            modifier
                .drawColoredShadow(
                    color = RenbezaTheme.colors.neutral5,
                    blurRadius = 40.dp,
                    offsetY = 3.dp,
                    spread = 1.dp,
                ),
        content = { Text(stringResource(StringIds.mdrt_boarding_map_cancel_boarding)) },
        shape = RoundedCornerShape(40.dp),
        onClick = onClick,
        contentPadding = PaddingValues(16.dp, 10.dp),
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
    )
}
