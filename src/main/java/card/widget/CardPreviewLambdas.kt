/*
 * Defines three composable lambdas used for previews: a text menu row with a thin divider, a
 * circular icon with a no-op click, and a layout that shows each of the first two inside its own
 * floating card. The layout lambda reaches the other two fields through the object and passes them
 * as card content. The divider and card colours come from RenbezaTheme.colors, so these lambdas
 * are meant to run inside RenbezaTheme.
 */
package card.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * Composable lambdas are stored as values so they can be passed directly as the content slot of
 * RenbezaFloatingCard and RenbezaTheme.
 */
internal object CardPreviewLambdas {
    internal val menuRowPreview = @Composable {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text("menu")
            // The divider takes 8dp + 1dp + 8dp = 17dp of the row's width and is 12dp tall, so it
            // stays shorter than the text.
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(
                        width = 1.dp,
                        height = 12.dp
                    )
                    .background(RenbezaTheme.colors.neutral6)
            )
            Text("menu2")
        }
    }
    internal val clickableIconPreview = @Composable {
        // The clip comes before clickable, so the click ripple is cut to the 40dp circle.
        Image(
            painter = painterResource(DrawableResources.ic_32_business),
            contentDescription = "navigation",
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)

                .clickable(
                    onClick = {}
                ),
            contentScale = ContentScale.Inside
        )
    }
    internal val cardLayoutPreview = @Composable {
        Box(
            modifier = Modifier.background(Color.Gray),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                RenbezaFloatingCard(
                    content = menuRowPreview
                )
                // The weighted spacer takes whatever row width is left, pushing the icon card
                // toward the end of the row.
                Spacer(Modifier.weight(1f))
                RenbezaFloatingCard(
                    content = clickableIconPreview
                )
            }
        }
    }
}
