/*
 * Draws a full-width card with rounded 8dp corners and the primary6 background, listing each given
 * string as a checked line under an optional centred bold title. Surface gives the card its
 * background and rounded outline. A Column inside stacks the title first and then one TextWithIcon
 * per string, in list order. Each item shows the same check icon tinted primary1.
 */
package app.parkingticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.TextWithIcon
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.primary1
import app.design.typography.primary6
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes

@Composable
fun CommonPrimary6BoxContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: List<String>,
) {
    // The caller's modifier runs before fillMaxWidth and clip, so any size or padding it adds
    // applies outside the rounded shape.
    Surface(
        modifier = modifier.fillMaxWidth().clip(shape = RoundedCornerShape(8.dp)),
        color = primary6
    ) {
        // The title adds 6dp on top of this 8dp top padding, so it sits 14dp from the top edge,
        // the same as the 14dp side padding.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 14.dp, top = 8.dp, end = 14.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or empty title drops the whole row, so the first item then starts 8 + 8 =
            // 16dp below the top edge.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    color = neutral1,
                    textAlign = TextAlign.Center,
                    style = TypographyTokens.body1Bold,
                )
            }
            // An empty list draws no rows; with no title either, the card is just its 8 + 18 =
            // 26dp of vertical padding.
            content.forEach { item ->
                TextWithIcon(
                    text = item,
                    textStyle = TypographyTokens.body2Regular,
                    icon = ImageVector.vectorResource(DrawableRes.navi_ic_16_check_on),
                    color = neutral2,
                    modifier = Modifier.padding(top = 8.dp),
                    spacing = 4.dp,
                    iconTint = primary1
                )
            }
        }
    }
}
