/*
 * Renders one composable section for an airport marked as non-local. It shows a notice title and
 * body, then a tappable box that holds the flight number or a hint, then a three-slot image
 * gallery, then a guide text styled with a bold decorator. Every value comes from the passed
 * NonLocalAirportInfo, and the section keeps no state of its own. Taps go up through two
 * callbacks: the flight box sends the current flight number, which may be null. Each image slot
 * sends its fixed index together with the full list of full-size image URLs, so the caller can
 * open a viewer at that position.
 */
package app.booking.composable

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.galnemex.presentation.booking.BookingUiState.Booking2.AirportInfo
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * The modifier parameter applies only to the outer Column; every inner element builds its own
 * modifier from a fresh Modifier.
 */
@Composable
fun NonLocalAirportInfoSection(
    airportInfo: AirportInfo.NonLocalAirportInfo,
    onEnterFlightNumberClick: (String?) -> Unit,
    onAirportInfoImageClick: (index: Int, images: List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = airportInfo.bookingInfoNotice.title,
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = airportInfo.bookingInfoNotice.contents,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral3,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Background and border are drawn before the clip, and the clip comes before clickable so
        // the press ripple stays inside the rounded corners. Padding comes after clickable, so the
        // padded area is part of the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RoundedCornerShape(4.dp),
                )
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .clickable { onEnterFlightNumberClick(airportInfo.flightNumber) }
                .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Copying the property into a local val lets the else branch use it as a non-null
            // String through a smart cast.
            val flightNumber = airportInfo.flightNumber
            // With no flight number, the box shows the string-resource hint in regular weight and
            // the dimmer neutral3 colour. With a number, it shows that number in bold neutral1.
            // Both texts take weight(1f) and are cut to one line with an ellipsis.
            if (flightNumber == null) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(StringIds.galnemex_booking_flight_number_hint),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            } else {
                Text(
                    modifier = Modifier.weight(1f),
                    text = flightNumber,
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The gallery row has a fixed height of 160dp. The right column stacks two 78dp squares
        // with a 4dp gap (78 + 4 + 78 = 160), so its height matches the row. The large first image
        // takes all the width left over through weight(1f).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // getOrNull keeps a list with fewer than three images from throwing. A missing slot
            // gets a null model instead of an index error, and the slot's frame is still laid out.
            AsyncImage(
                model = airportInfo.bookingInfoNotice.images.getOrNull(0)
                    ?.thumbnailImageUrl,
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(shape = RoundedCornerShape(4.dp))
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable {
                        // The indices are fixed per slot and do not depend on how many images
                        // exist. With two images, a tap on the third slot still sends index 2 with
                        // a two-element list. The list holds imageUrl values, while the slots
                        // display thumbnailImageUrl.
                        onAirportInfoImageClick(
                            0,
                            airportInfo.bookingInfoNotice.images.map { it.imageUrl },
                        )
                    },

            )
            Spacer(modifier = Modifier.width(5.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AsyncImage(
                    modifier = Modifier
                        .size(78.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral6,
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable {
                            // Same callback as the large image, with index 1 for the upper small
                            // square.
                            onAirportInfoImageClick(
                                1,
                                airportInfo.bookingInfoNotice.images.map { it.imageUrl },
                            )
                        },
                    model = airportInfo.bookingInfoNotice.images.getOrNull(1)
                        ?.thumbnailImageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                )
                Spacer(modifier = Modifier.height(4.dp))
                AsyncImage(
                    modifier = Modifier
                        .size(78.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral6,
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable {
                            // Index 2 for the lower small square. The URL list is mapped again on
                            // each tap, so the caller gets the images as they are in the current
                            // state.
                            onAirportInfoImageClick(
                                2,
                                airportInfo.bookingInfoNotice.images.map { it.imageUrl },
                            )
                        },
                    model = airportInfo.bookingInfoNotice.images.getOrNull(2)
                        ?.thumbnailImageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The guide string is passed through toStyledText with the Bold decorator before display.
        // Padding is placed after background, so the tinted rounded background covers the padded
        // area as well.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 11.dp,
                ),
            text = stringResource(
                StringIds.galnemex_booking_nonlocal_airport_guide,
            ).toStyledText(StyleDecorator.Bold),
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral3,
        )
    }
}
