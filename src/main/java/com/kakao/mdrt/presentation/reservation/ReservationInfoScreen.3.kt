package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.map.util.getStringFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.Reservation2
import java.time.format.DateTimeFormatter
import unnamed.RenbezaTheme

// Regular reservation list: a header that toggles folding, and, while the list is
// unfolded (expanded == false), one row per booking with its date, seats, status and penalty.
@Composable
private fun RegularReservationList(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
) {
    // Starts as true, so on first composition only the header is shown and the booking rows appear
    // after the first tap. The state is held by remember, so it resets whenever this composable
    // leaves composition.
    var expanded by remember { mutableStateOf(true) }
    val context = LocalContext.current
    // Clipping with the same 4dp shape keeps the header ripple and the row backgrounds inside the
    // rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 62.dp)
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(4.dp),
            )
            .clip(RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed 62dp height matches the outer minHeight, so the folded card is exactly
        // header-sized. clickable comes before padding, so the whole 62dp area responds to taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clickable { expanded = !expanded }
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.weight(1F),
                    text = stringResourceFormat(StringIds.mdrt_base_total_date, "n" to reservation.totalDate),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                Text(
                    text = if (expanded) {
                        stringResource(StringIds.mdrt_reservation_info_unfold)
                    } else {
                        stringResource(StringIds.mdrt_reservation_info_fold)
                    },
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = if (expanded) {
                        painterResource(DrawableResources.ic_16_fold_gray)
                    }  else painterResource(DrawableResources.ic_16_unfold),
                    contentDescription = null,
                )
            }
        }

        // Rows render only while expanded is false. The header label and icon choices above follow
        // the same flag, so all three must be kept in step. An empty bookingList leaves only the
        // header.
        if (!expanded) {
            reservation.bookingList.forEachIndexed { index, booking ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(color = RenbezaTheme.colors.bg2)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = booking.getOnDate.format(DateTimeFormatter.ofPattern("MM.dd(E)")),
                            color = if (booking.isCompleted()) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(13.dp),
                            color = RenbezaTheme.colors.neutral4,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = booking.seatNumbers.joinToString(", ") { seatNumber ->
                                getStringFormat(context, StringIds.mdrt_payment_seat_number, "n" to seatNumber)
                            },
                            color = if (booking.isCompleted()) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1,
                        )
                        // Takes the leftover width so the status column sits at the end edge.
                        Spacer(modifier = Modifier.weight(1F))
                        // A null status hides the whole right-hand column, including the penalty
                        // line even when penalty is true.
                        booking.status?.let { status ->
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End,
                            ) {
                                Text(
                                    text = statusText(status),
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2,
                                )
                                // penalty is a nullable Boolean; null is treated the same as
                                // false.
                                if (booking.penalty == true) {
                                    Text(
                                        text = stringResource(StringIds.mdrt_reservation_info_penalty),
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.caption1,
                                    )
                                }
                            }
                        }
                    }
                    // Dividers go between rows only: the last row gets none, so a single booking
                    // shows no divider at all.
                    if (index != reservation.bookingList.lastIndex) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .align(Alignment.BottomCenter),
                            color = RenbezaTheme.colors.neutral6,
                        )
                    }
                }
            }
        }
    }
}
