/*
 * Renders a centered vertical stack for the update screens: a fixed image, then a title and a
 * message, separated by 16 dp spacers. Either string may be null and then shows as empty text, so
 * callers need no null checks.
 */
package app.appupdate

import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun AppUpdateCenterMessage(
    title: String?,
    message: String?,
    modifier: Modifier = Modifier,
) {
    // Stacks children from the top and centers them horizontally; fillMaxWidth on the caller's
    // modifier lets the centered text wrap across the full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableResources.img_80_update),
            contentDescription = "stop image",
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The title uses neutral1 and title1, while the message below uses neutral3 and body2,
        // both with heading line breaking.
        Text(
            text = title ?: "",
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title1
                .copy(
                    lineBreak = LineBreak.Heading,
                ),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = message ?: "",
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2
                .copy(
                    lineBreak = LineBreak.Heading,
                ),
            textAlign = TextAlign.Center,
        )
    }
}
