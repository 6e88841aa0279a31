/*
 * Renders a booking title block as two left-aligned texts, 12 dp apart: the normal title on top
 * and its subtitle below, each with its own theme color and typography.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import com.kakao.galnemex.presentation.booking.BookingUiState
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun NormalTitleSection(
    normal: BookingUiState.Booking2.BookingTitle.Normal,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = normal.title.toStyledText(
                StyleDecorator.ColorHighlight,
            ),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
        )
        Text(
            text = normal.subtitle,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
    }
}
