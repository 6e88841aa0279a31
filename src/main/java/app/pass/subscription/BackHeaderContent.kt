/*
 * Lays out, inside the caller's row, a circular clickable back icon, a 16 dp gap and the title
 * text in the theme's neutral1 colour and title2 style. A tap on the icon reaches the caller only
 * through the onClick passed in, wrapped by throttledClickable.
 */
package app.pass.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

// Back button followed by the subscription management title.
@Composable
internal fun RowScope.BackHeaderContent(
    onClick: () -> Unit,
) {
    // Modifier order matters here: the clip comes before the click handler, so the clickable area
    // is shaped by the circle. The padding comes after it, so the 16 dp around the icon is also
    // clickable.
    Image(
        painter = painterResource(DrawableResources.ic_24_back_black),
        contentDescription = null,
        modifier = Modifier.clip(RenbezaTheme.shapes.circle).throttledClickable {
            onClick()
        }.padding(16f.dp),
    )
    // Fixed 16 dp gap between the icon and the title, the same size as the icon's padding.
    Spacer(Modifier.width(16f.dp))
    RenbezaText(
        text = stringResource(BikeStringIds.bike_pass_subscription_management),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.title2,
    )
}
