/*
 * Shows the empty state of the search history: a centered guide message above a rounded pill with
 * a decorative icon, a second message and a thin vertical bar. The column centers both children
 * horizontally, and fixed spacers set every gap instead of arrangement spacing. Only the guide
 * message is exposed to accessibility services, because the icon has no content description and
 * the pill's text clears its semantics. A preview renders the section inside the app theme.
 */
package app.map.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun SearchHistoryEmptySection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This fixed 48dp gap sets where the message starts below the top of the caller's area.
        Spacer(modifier = Modifier.height(48.dp))
        // The 80dp side padding narrows the line width, so a long message wraps into centered
        // lines instead of spanning the screen.
        Text(
            modifier = Modifier.padding(horizontal = 80.dp),
            text = stringResource(StringIds.galnemex_location_guide_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The pill is as wide as its contents and is centered by the column, and the large 88dp
        // corner radius gives it rounded ends.
        Row(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.primary6_1,
                    shape = RoundedCornerShape(88.dp),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // The null content description marks the icon as decorative, so screen readers skip
            // it.
            Image(
                painter = painterResource(DrawableResources.ic_24_schedule_map_link),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                // Hidden from accessibility services
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .clearAndSetSemantics {},
                text = stringResource(StringIds.galnemex_search_empty_message_2),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(3.dp))
            // The 1.5dp by 21dp divider draws a short vertical bar after the text, in the primary
            // color.
            Divider(
                modifier = Modifier
                    .width(1.5.dp)
                    .height(21.dp),
                color = RenbezaTheme.colors.primary1,
            )
            // The 23.5dp trailing spacer balances the 16dp lead-in, so the bar does not touch the
            // pill's rounded end.
            Spacer(modifier = Modifier.width(23.5.dp))
        }
    }
}

@Preview
@Composable
private fun SearchHistoryEmptyPreview() {
    RenbezaTheme {
        SearchHistoryEmptySection()
    }
}
