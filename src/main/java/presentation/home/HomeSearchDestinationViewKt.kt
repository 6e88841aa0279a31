/*
 * Draws a clickable card inviting the user to search for a destination. A parking icon sits beside
 * a column with a title and a message taken from bike string resources. Clicks pass through
 * throttledClickable on the inner row before reaching onClick.
 */
package presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import compose.widget.shadow.cardShadow

@Composable
fun HomeSearchDestinationSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Card elevation is zero, so the visible shadow comes only from the cardShadow modifier.
    Card(
        modifier = modifier.cardShadow(),
        backgroundColor = RenbezaTheme.colors.primary2,
        shape = RenbezaTheme.shapes.shape12,
        elevation = 0.dp,
    ) {
        // throttledClickable comes before padding, so the 20dp inset is part of the touch area.
        Row(
            modifier = Modifier
                .throttledClickable { onClick() }
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null content description leaves the icon out of accessibility output; the two
            // texts carry the meaning.
            RenbezaImage(resId = DrawableResources.ic_48_parking_circle, contentDescription = null)
            Spacer(modifier = Modifier.width(12.dp))

            // fillMaxWidth here takes the row width left after the 48-size icon and the 12dp
            // spacer.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                RenbezaText(
                    text = stringResource(id = BikeStringIds.bike_home_sheet_search_destination_title),
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1,
                )

                // Only a 2dp gap separates the bold title from the lighter message below it.
                Spacer(modifier = Modifier.height(2.dp))

                RenbezaText(
                    text = stringResource(id = BikeStringIds.bike_home_sheet_search_destination_message),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2,
                )
            }
        }
    }
}

@Composable
private fun HomeSearchDestinationSectionPreview() {
    RenbezaTheme {}
}
