/*
 * Draws the static top block of a setup guide: a bold title, then two rows that each pair an icon
 * with a line of body text. Every string, image, color and text style comes from resource ids or
 * the theme, so the composable keeps no state and takes no input beyond an optional modifier.
 */
package app.pin.settingguide

import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * The caller's modifier reaches only the outer Column, while each Row uses fillMaxWidth, so the
 * rows stretch to whatever width the caller gives the column.
 */
@Composable
fun TopContentsSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(StringIds.pin_setting_guide_set),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1B,
        )

        // The 32dp gap under the title is twice the 16dp gap between rows, which sets the two
        // guide rows apart from the heading.
        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so screen readers skip it
            // and read only the text beside it.
            Image(
                painter = painterResource(DrawableResources.img_24_point_on),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Row text uses neutral2 and body1, a lighter tone than the title's neutral1 and
            // title1B.
            Text(
                text = stringResource(StringIds.pin_setting_guide_guide_description_1),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // This row repeats the first row's layout and spacing with a different icon and string, so
        // edits to one row usually belong in both.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableResources.img_24_card_gray),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(StringIds.pin_setting_guide_guide_description_2),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}


@Preview
@Composable
private fun TopContentsPreview() {
    // The section reads RenbezaTheme colors and typography, so the preview must wrap it in the
    // theme to render.
    RenbezaTheme {
        TopContentsSection()
    }
}
