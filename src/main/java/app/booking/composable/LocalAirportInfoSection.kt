/*
 * Renders an airport booking notice as a title, its body text and a fixed-height gallery of up to
 * three thumbnails from the notice's image list. One large tile sits on the left, with two small
 * tiles stacked on the right. Tapping a tile reports its position together with the full-size URLs
 * of every image, so the caller can open a viewer at that image. The composable holds no state of
 * its own; everything comes from the passed LocalAirportInfo.
 */
package app.booking.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.kakao.galnemex.presentation.booking.BookingUiState.Booking2.AirportInfo.LocalAirportInfo
import unnamed.RenbezaTheme

/**
 * The caller-supplied modifier is applied only to the outer Column; the inner rows and tiles use
 * fixed sizes and ignore it.
 */
@Composable
fun LocalAirportInfoSection(
    airportInfo: LocalAirportInfo,
    onAirportInfoImageClick: (Int, List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = airportInfo.bookingInfoNotice.title,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        // The spacers set the vertical rhythm: 8dp between title and body, then 16dp before the
        // gallery.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = airportInfo.bookingInfoNotice.contents,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 160dp height matches the right column exactly: two 78dp tiles plus the 4dp spacer
        // between them (78 + 4 + 78 = 160).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets the large tile take all width left over after the 5dp spacer and the
            // 78dp column. The clip comes before the border and clickable, so the ripple is also
            // kept inside the rounded corners.
            AsyncImage(
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                    .clickable(onClick = {
                        onAirportInfoImageClick(
                            0,
                            airportInfo.bookingInfoNotice.images.map {
                                // The callback gets full-size imageUrl values while the tiles show
                                // thumbnailImageUrl, so the viewer receives the higher-resolution
                                // list.
                                it.imageUrl
                            },
                        )
                    }),
                contentScale = ContentScale.FillHeight,
                contentDescription = null,
                model = airportInfo.bookingInfoNotice.images.getOrNull(0)?.thumbnailImageUrl,
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The inner Column has no width of its own, so it wraps to the 78dp tiles inside it.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // getOrNull(1) yields null when the list has one image or none, so AsyncImage gets
                // a null model; the click handler is attached either way.
                AsyncImage(
                    modifier = Modifier
                        .size(78.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                        .clickable(onClick = {
                            onAirportInfoImageClick(
                                1,
                                airportInfo.bookingInfoNotice.images.map {
                                    it.imageUrl
                                },
                            )
                        }),
                    contentScale = ContentScale.FillHeight,
                    contentDescription = null,
                    model = airportInfo.bookingInfoNotice.images.getOrNull(1)?.thumbnailImageUrl,
                )
                // This spacer plus the two 78dp tiles fill exactly the row's 160dp height.
                Spacer(modifier = Modifier.height(4.dp))
                // The third tile reports index 2. With exactly two images, getOrNull(2) returns
                // null, and a tap still sends index 2 with a two-element URL list.
                AsyncImage(
                    modifier = Modifier
                        .size(78.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                        .clickable(onClick = {
                            onAirportInfoImageClick(
                                2,
                                airportInfo.bookingInfoNotice.images.map {
                                    it.imageUrl
                                },
                            )
                        }),
                    contentScale = ContentScale.FillHeight,
                    contentDescription = null,
                    model = airportInfo.bookingInfoNotice.images.getOrNull(2)?.thumbnailImageUrl,
                )
            }
        }
    }
}
