/*
 * Shows a booking section with the reservation number next to its title, split by a thin vertical
 * bar, and a message below it. The message depends on the kind of airport info: one string for the
 * non-local variant, another for any other variant or for null.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import com.kakao.galnemex.presentation.booking.BookingUiState
import unnamed.RenbezaTheme

@Composable
fun ReservationNumberSection(
    airportInfo: BookingUiState.Booking2.AirportInfo?,
    reservationNumber: String,
    modifier: Modifier = Modifier,
) {
    // The 12dp spacing separates the title row from the message, and the caller's modifier applies
    // only to this outer column.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.galnemex_booking_reservation_number_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            // Sizing the Divider to 1dp wide and 10dp tall turns it into a vertical separator
            // within the row.
            Divider(color = RenbezaTheme.colors.neutral5, modifier = Modifier
                .width(1.dp)
                .height(10.dp))
            Text(
                text = reservationNumber,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
        }
        // Because of the else branch, a null airportInfo still gets a message.
        Text(
            text = when(airportInfo) {
                is BookingUiState.Booking2.AirportInfo.NonLocalAirportInfo -> {
                    stringResource(StringIds.galnemex_booking_reservation_number_message)
                }
                else -> {
                    stringResource(StringIds.galnemex_operation_reservation_number_message)
                }
            },
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The theme block is empty, so this preview does not draw the section.
    RenbezaTheme {
    }
}
