package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import app.map.util.toFormattedString
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.CourseType
import app.booking8.Reservation2
import unnamed.RenbezaTheme
import java.time.format.DateTimeFormatter

// 예약 카드
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReservationSingleCard(
    reservation: Reservation2,
    modifier: Modifier = Modifier,
) {

    // The shadow is drawn before the background and clip so the clip does not cut it off. The
    // caller's modifier is applied last, inside the rounded clip.
    Column(
        modifier = Modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                borderRadius = 8.dp,
                blurRadius = 10.dp,
                offsetY = 2.dp,
            )
            .background(
                color = RenbezaTheme.colors.primary2,
                RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The time range is used only when the route is not FIXED and both estimates exist.
        // Otherwise the single estimateGetOnTime is shown, so FIXED routes never show a range.
        val text = if (reservation.routeType != CourseType.FIXED &&
            reservation.minEstimateGetOnTime != null &&
            reservation.maxEstimateGetOnTime != null
        ) {
            // Equal min and max collapse to one time. For example, 08:10 and 08:10 give "08:10 "
            // plus the on-board text instead of a range.
            if (reservation.minEstimateGetOnTime.isEqual(reservation.maxEstimateGetOnTime)) {
                "${reservation.minEstimateGetOnTime.toFormattedString("HH:mm ")}${stringResource(
                    StringIds.mdrt_home_reservation_on_board,
                )}"
            } else {
                "${reservation.minEstimateGetOnTime.toFormattedString()}~${reservation.maxEstimateGetOnTime.toFormattedString(
                    "HH:mm ",
                )}${
                    stringResource(
                        StringIds.mdrt_home_reservation_on_board,
                    )
                }"
            }
        } else {
            "${reservation.estimateGetOnTime.toFormattedString("HH:mm ")}${
                stringResource(
                    StringIds.mdrt_home_reservation_on_board,
                )
            }"
        }
        // Regular reservations show the month, the day count and the time. Other reservations show
        // the first booking's date and the time.
        if (reservation.isRegular()) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_home_reservation_item_month,
                        "n" to reservation.getOnMonth,
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                // Each 1dp divider has 6dp of space on both sides.
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResourceFormat(
                        StringIds.mdrt_home_reservation_item_day_count,
                        "n" to reservation.totalDate,
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                // The weighted spacer pushes the arrow to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
                    contentDescription = null,
                )
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // first() throws if bookingList is empty, so a non-regular reservation must carry
                // at least one booking. Only that first booking's date is shown.
                Text(
                    text =
                    reservation.bookingList.first().getOnDate.format(
                        DateTimeFormatter.ofPattern("MM.dd(E)"),
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .height(13.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // FlowRow moves the drop-off stop to the next line when both names do not fit on one row.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets a long boarding stop name shrink and ellipsize so
                // the arrow icon keeps its 16dp. A short name stays at its natural width.
                Text(
                    text = reservation.getOnBusStop.busStopName,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .semantics(mergeDescendants = false) {
                            // The screen reader reads the stop name plus Korean boarding wording,
                            // so it can tell the two stops apart.
                            contentDescription =
                                "${reservation.getOnBusStop.busStopName} 정류장 탑승"
                        },
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Image(
                    painter = painterResource(DrawableResources.ic_16_one_way),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
            }
            Text(
                text = reservation.getOffBusStop.busStopName,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // This is the drop-off counterpart of the boarding description above.
                    contentDescription =
                        "${reservation.getOffBusStop.busStopName} 정류장 하차"
                },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun AdditionalInfoCard(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Here the caller's modifier comes first. The clip precedes clickable so the ripple stays
    // within the rounded corners. Padding comes last so the whole card, padding included, reacts
    // to taps.
    Box(
        modifier = modifier
            .drawColoredShadow(
                color = RenbezaTheme.colors.neutral5,
                borderRadius = 8.dp,
                blurRadius = 10.dp,
                offsetY = 2.dp,
            )
            .clip(RoundedCornerShape(8.dp))
            .background(RenbezaTheme.colors.primary2)
            .clickable { onClick() }
            .padding(top = 19.dp, bottom = 19.dp, start = 20.dp, end = 14.dp),
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterStart),
            color = RenbezaTheme.colors.neutral0,
            style = RenbezaTheme.typography.body1B,
        )
    }
}
