package com.kakao.mdrt.presentation.home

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.booking8.Route
import app.composable.OriginToDestination
import com.kakao.taxi.R
import unnamed.RenbezaTheme
import app.compose2.drawColoredShadow
import app.compose2.stringResourceFormat
import java.time.LocalDate

@Composable
private fun OperationCard(
    route: Route,
    modifier: Modifier = Modifier,
    onReserveClick: (Route) -> Unit = {},
    onRegularReservationClick: (Route) -> Unit = {},
) {
    // 정기예약 월
    val regularReservationDate by remember {
        // Remembered without keys, so the date is fixed when the card first composes and does not
        // move on while it stays on screen. plusMonths clamps to the month's end: Jan 31 gives Feb
        // 28 or 29, so the label shows 2. December rolls over to January, showing 1.
        mutableStateOf(LocalDate.now().plusMonths(1))
    }

    val context = LocalContext.current

    // The caller's modifier is applied after the shadow, background and clip, so any padding it
    // adds falls inside the rounded card.
    Column(
        modifier = Modifier
            .drawColoredShadow(
                RenbezaTheme.colors.neutral5,
                8.dp,
                10.dp,
                2.dp,
            )
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .clearAndSetSemantics {
                    // The semantics lambda is not composable, so stringResource cannot be called
                    // here and the strings come from context.getString. clearAndSetSemantics makes
                    // the whole header one spoken node with this text, replacing what the children
                    // would say.
                    contentDescription = with(route) {
                        "$regionNameOnStart $regionNameOnEnd 지역간 ${
                            if (isWeekEnd) {
                                context.getString(R.string.mdrt_home_route_weekend)
                            } else {
                                context.getString(R.string.mdrt_home_route_weekday)
                            }
                        } 순환 노선"
                    }
                }
                .fillMaxWidth()
                .height(46.dp)
                .background(color = RenbezaTheme.colors.primary1)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = route.regionNameOnStart,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.headline,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.ic_16_round_trip_white),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // These are the same weekend/weekday strings as in the spoken description, so what is
            // shown and what is read agree.
            val text =
                if (route.isWeekEnd) stringResource(R.string.mdrt_home_route_weekend) else stringResource(
                    R.string.mdrt_home_route_weekday
                )
            Text(
                text = route.regionNameOnEnd + " " + text,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.headline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The weighted spacer takes the remaining width, pushing the stop count to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResourceFormat(
                    R.string.mdrt_home_route_busstop_count,
                    "n" to (route.busStopCount ?: 0),
                ),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        OriginToDestination(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 20.dp,
                )
                .clearAndSetSemantics {
                    // This replaces the semantics of OriginToDestination, so both stops are read
                    // as one node.
                    contentDescription =
                        "기점 ${route.busStopNameOnStart} 정류장 / 회차점 ${route.busStopNameOnEnd} 정류장"
                },
            startName = route.busStopNameOnStart,
            startIcon = painterResource(R.drawable.ic_24_departureonly_big),
            endName = route.busStopNameOnEnd,
            singleLine = true,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 16.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(
                8.dp,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // 정기예약 버튼은 평일 노선에서만 노출
            if (!route.isWeekEnd) {
                // Both buttons have weight 1f: on weekday routes they split the row evenly, and on
                // weekend routes the reserve button fills it alone.
                RenbezaButtons.Primary2H36(
                    onClick = { onRegularReservationClick(route) },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        stringResourceFormat(
                            R.string.mdrt_home_route_regular_reservation_btn,
                            "n" to regularReservationDate.monthValue,
                        )
                    )
                }
            }

            RenbezaButtons.Primary2H36(
                onClick = { onReserveClick(route) },
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(R.string.mdrt_home_route_reservation_btn))
            }
        }
    }
}
