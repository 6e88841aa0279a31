package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking8.BusBookingMockData
import app.booking8.Reservation2
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * Summary row showing the reservation count with a trailing arrow; it has no click handling of its
 * own.
 */
@Composable
private fun ReservationMultiCard(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // Order matters: the shadow is drawn outside the rounded background, and the caller's modifier
    // comes after the clip, so its click ripple stays inside the rounded corners and its padding
    // sits within the tinted area.
    Row(
        modifier = Modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                borderRadius = 8.dp,
                blur = 10.dp,
                offsetY = 2.dp,
            )
            .background(RenbezaTheme.colors.primary2, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResourceFormat(StringIds.mdrt_home_reservation_total_count, "n" to count),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body1B,
        )
        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun ReservationMultiCardPreview() {
    ReservationMultiCard(count = 3)
}

/**
 * Caller must pass a non-empty list, because the single-card branch calls first(), which throws on
 * an empty list.
 */
@Composable
internal fun ReservationSection(
    reservations: List<Reservation2>,
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit = {},
    onItemClick: (Reservation2) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_home_reservation_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Two or more reservations collapse into a summary card; otherwise the single one is shown
        if (reservations.size >= 2) {
            // Clickable comes before padding, so the full 54dp row, padding included, responds to
            // taps.
            ReservationMultiCard(
                count = reservations.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable { onMoreClick() }
                    .padding(horizontal = 20.dp),
            )
        } else {
            // Exactly one reservation lands here; the tap passes that same item to onItemClick.
            ReservationSingleCard(
                reservation = reservations.first(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(reservations.first()) }
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )
        }
    }
}

@Preview
@Composable
private fun ReservationSectionPreview() {
    // A one-item list, so this preview shows the single-card branch.
    ReservationSection(reservations = listOf(BusBookingMockData.singleReservation))
}
