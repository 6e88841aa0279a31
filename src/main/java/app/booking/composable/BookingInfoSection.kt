/*
 * Draws a booking-details block: a themed title followed by one label/value row per pair in the
 * given list. BookingInfoSection walks the list and hands each pair to the private BookingInfoRow,
 * inserting 8dp gaps only between rows. Each row puts the label in a column at least 100dp wide
 * and right-aligns the value in the remaining width. A preview renders three sample rows inside
 * the theme.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import androidx.compose.material.Text
import unnamed.RenbezaTheme

@Composable
fun BookingInfoSection(
    bookingInfoRowList: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.galnemex_booking_info_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The first item of each pair becomes the left label and the second becomes the right
        // value; an empty list leaves only the title and its 12dp spacer.
        bookingInfoRowList.forEachIndexed { index, pair ->
            BookingInfoRow(
                modifier = Modifier.fillMaxWidth(),
                title = pair.first,
                value = pair.second,
            )
            // With three rows, indices 0 and 1 get a following gap and index 2, the lastIndex,
            // does not, so the block ends without a trailing 8dp space.
            if (index != bookingInfoRowList.lastIndex) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun BookingInfoRow(
    modifier: Modifier = Modifier,
    title: String = "\ucd9c\ubc1c \uc2dc\uac04",
    value: String = "202 Hilton Road, Tamuning, 969131231231",
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 100dp minimum means labels shorter than that all end at the same point, so values in
        // different rows start in one column.
        Text(
            modifier = Modifier.defaultMinSize(minWidth = 100.dp),
            text = title,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
        )
        // weight(1f) gives the value all the width left after the label and the 20dp spacing, so
        // long values wrap inside that space and stay aligned to the end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = value,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
            textAlign = TextAlign.End,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        Column {
            BookingInfoSection(
                bookingInfoRowList = listOf(
                    "출발 시간" to "SAT, APR 05 at 9:00AM",
                    "동선" to "202 Hilton Road, Tamuning, 969131231231",
                    "마무리 시간" to "SAT, APR 05 at 9:00AM",
                ),
            )
        }
    }
}
