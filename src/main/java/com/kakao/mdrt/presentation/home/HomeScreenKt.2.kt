package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.booking8.BusBookingMockData
import unnamed.RenbezaTheme

/*
 * This file holds part of the home screen: the single reservation card preview,
 * the transport card section and its preview.
 */

@Preview(showBackground = true)
@Composable
private fun ReservationSingleCardPreview() {

    ReservationSingleCard(
        reservation = BusBookingMockData.singleReservation,
    )
}

@Composable
fun TransportCardSection(
    transportCardCount: Int,
    modifier: Modifier = Modifier,
    onTransportCardInfoClick: () -> Unit = {},
) {

    // Zero or a negative count shows the register prompt instead of a number; only a positive
    // count is shown as a number.
    val isTransportCardExist = transportCardCount > 0

    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes after it so the padded edges of the 48dp row also take taps.
    Row(
        modifier =
            modifier
                .height(48.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable { onTransportCardInfoClick() }
                .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Both icons have no content description and sit beside text that carries the meaning.
        Image(
            painter = painterResource(DrawableResources.ic_24_credit),
            contentDescription = null,
            modifier =
                Modifier.width(24.dp),
        )

        Spacer(Modifier.width(8.dp))

        // Weight gives the title all width left after the fixed parts, so a long title is cut with
        // an ellipsis rather than pushing the count and arrow off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringIds.mdrt_transport_card_management_topbar_title),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.width(8.dp))

        Text(
            text =
                if (isTransportCardExist) {
                    // The key "n" must match the named placeholder in the format string, or the
                    // count will not appear.
                    stringResourceFormat(
                        id = StringIds.mdrt_home_transport_card_num,
                        Pair(
                            "n",
                            transportCardCount,
                        ),
                    )
                } else {
                    stringResource(
                        id = StringIds.mdrt_transport_card_management_need_transportation_card_dialog_register,
                    )
                },
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2B,
        )

        Spacer(Modifier.width(8.dp))

        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_blue),
            contentDescription = null,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TransportCardSectionPreview() {
    TransportCardSection(
        transportCardCount = BusBookingMockData.cardCount,
    )
}
