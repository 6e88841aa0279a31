package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.composable.OriginToDestination
import app.composable.toHourMinute
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.Reservation2.ReservationType
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

// Sheet content: the bus information, the boarding or card button, the trip's stops with their
// times, the reservation list button and the cancel button.
@Composable
private fun SheetInformation(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onReservationTypeClick: (ReservationType) -> Unit = {},
    onCardListClick: (cards: List<ReservationCard>) -> Unit = {},
    onReservationListClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    val reservation = rememberUpdatedState(state.reservation()).value
    val ticketSummary = rememberUpdatedState(state.ticketSummary()).value
    val busStopsTimetable = rememberUpdatedState(state.busRoute()).value
    val reservationCardList by rememberUpdatedState(state.reservationCardList())
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BusInformation(
            state = state,
            onHomeClick = onHomeClick,
            onCustomerCenterClick = onCustomerCenterClick,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // isFree is nullable: true shows the boarding button or a divider, false shows the card
        // button, and null shows neither.
        when (state.isFree) {
            // Only an explicit false counts as not boarding, so a null isBoarding falls through to
            // the divider.
            true -> if (state.isBoarding == false) {
                // The click does nothing while the reservation or its type is null; the value is
                // the one captured at this composition.
                RenbezaButtons.PrimaryH52(
                    onClick = { reservation?.type?.let { onReservationTypeClick(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = { Text("탑승하기") },
                )
                Spacer(modifier = Modifier.height(20.dp))
            } else {
                Divider(color = RenbezaTheme.colors.neutral6)
                Spacer(modifier = Modifier.height(16.dp))
            }

            false -> {
                // reservationCardList is a delegated State, so this lambda reads the latest list
                // at click time; a null list ignores the click.
                RenbezaButtons.Primary2OutlinedH52(
                    onClick = { reservationCardList?.let { onCardListClick(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        if (state.isBoarding == true) {
                            CardButton(state.taggedReservationCard)
                        } else {
                            CardButton(card = null)
                        }
                    },
                )

                Spacer(modifier = Modifier.height(20.dp))
            }

            null -> {}
        }

        // The stop names come from the ticket summary and the times from the route, so the block
        // needs both and is skipped when either is null.
        if (ticketSummary != null && busStopsTimetable != null) {
            OriginToDestination(
                modifier = Modifier,
                originName = ticketSummary.getOnBusStopName,
                originDetail = stringResourceFormat(
                    id = StringIds.mdrt_boarding_map_getting_on_time,
                    "time" to toHourMinute(busStopsTimetable.estimateGetOnTime),
                ),
                destinationName = ticketSummary.getOffBusStopName,
                destinationDetail = stringResourceFormat(
                    id = StringIds.mdrt_boarding_map_getting_off_time_1,
                    "time" to toHourMinute(busStopsTimetable.estimateGetOffTime),
                ),
                spacing = 12.dp,
            )
        }

        // This spacer stays even when the route block is skipped.
        Spacer(modifier = Modifier.height(20.dp))

        // Only REGULAR reservations get the list button; the equality check also rules out a null
        // reservation, so reservation.getOnMonth below needs no null check.
        if (reservation?.type == ReservationType.REGULAR) {
            RenbezaButtons.OutlinedH52(
                onClick = onReservationListClick,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_doc),
                        contentDescription = "사전예약 목록",
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResourceFormat(StringIds.mdrt_boarding_map_reservation_list_btn, "n" to reservation.getOnMonth))
                },
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The cancel button always shows, whatever the state holds.
        RenbezaButtons.OutlinedH52(
            onClick = onCancelClick,
            modifier = Modifier.fillMaxWidth(),
            content = { Text("예약 취소") },
        )
    }
}
