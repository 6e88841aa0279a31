/*
 * Renders a booking notice as a column with 8 dp between items. The first item is a row holding
 * the 20 dp icon loaded from imageUrl and the bold title. The contents follow, and then the
 * description, but only when the description is not null.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model3.CancelPolicy
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * The booking's emergency notice: its icon beside the title, then the contents and, when given,
 * the description.
 */
@Composable
fun EmergencyNoticeSection(
    notice: CancelPolicy.BookingNotice,
    modifier: Modifier = Modifier,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services read the title beside
            // it instead.
            AsyncImage(model = notice.imageUrl, contentDescription = null, modifier = Modifier.size(20.dp))
            Text(
                text = notice.title,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
        }
        Text(
            text = notice.contents,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        // A null description adds no Text at all, so no 8 dp gap is left after the contents.
        notice.description?.let {
            // The description uses the same body2 style as the contents but the neutral3 colour
            // instead of neutral1.
            Text(
                text = it,
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}
