/*
 * Builds a floating app bar: a Box with no background of its own that holds a fixed-height Row and
 * gives the Row's text a 14sp style in the chosen color. The two shorter overloads forward to the
 * full one with the padding and height from RenbezaAppBarCompactDefaults. The navigation-icon
 * overload lays out the icon, a weighted Spacer and then the content, so the content sits at the
 * far end. A preview shows the bar with a back button in a floating card, a title and two icons,
 * one of them badged.
 */
package ui.appbar

import unnamed.RenbezaTheme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.DrawableResources
import card.widget.RenbezaFloatingCard

@Preview
@Composable
fun RenbezaAppBarFloatPreview() {
    RenbezaTheme {
        RenbezaFloatAppBar {
            FloatDefaultNavigation()
            // The title's own align overrides the Row's bottom alignment, so only this child is
            // centred vertically.
            Text(
                text = "Title", modifier = Modifier.align(Alignment.CenterVertically)
            )
            // The badge is a pill holding the count, and RoundedCornerShape(100.dp) fully rounds
            // its short ends; the click handlers here are empty placeholders.
            BadgedBox(
                modifier = Modifier.clickable {},
                badge = {
                    Text(
                        text = "8", modifier = Modifier.background(
                            shape = RoundedCornerShape(100.dp),
                            color = RenbezaTheme.colors.primary1
                        ).padding(horizontal = 4.dp, vertical = 1.dp)
                    )
                },
            ) {
                Icon(Icons.Default.AddCircle, contentDescription = "image description")
            }
            Icon(
                Icons.Default.AddCircle,
                contentDescription = "image description",
                modifier = Modifier.clickable {})
        }
    }
}

@Composable
fun RenbezaFloatAppBar(
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral1,
    content: @Composable RowScope.() -> Unit,
) {
    // Supplies the compact default padding and height so that callers only choose the color and
    // content.
    RenbezaFloatAppBar(
        modifier,
        color,
        RenbezaAppBarCompactDefaults.contentPadding,
        RenbezaAppBarCompactDefaults.appBarHeight,
        content
    )
}

@Composable
fun RenbezaFloatAppBar(
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral1,
    contentPadding: PaddingValues = RenbezaAppBarCompactDefaults.contentPadding,
    appBarHeight: Dp = RenbezaAppBarCompactDefaults.appBarHeight,
    content: @Composable RowScope.() -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The color parameter reaches the children only through this text style, so it sets the
        // color of Text children and never fills the bar's background.
        ProvideTextStyle(TextStyle(color = color, fontSize = 14.sp)) {
            // Padding comes before height, so the fixed height applies inside the padding; for
            // example, a 56.dp height with 8.dp top and bottom padding gives a 72.dp bar.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(contentPadding)
                    .height(appBarHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
                content = content
            )
        }
    }
}

@Composable
fun RenbezaFloatAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    color: Color = RenbezaTheme.colors.neutral1,
    content: @Composable RowScope.() -> Unit = {},
) {
    RenbezaFloatAppBar(
        modifier,
        color,
        RenbezaAppBarCompactDefaults.contentPadding,
        RenbezaAppBarCompactDefaults.appBarHeight
    ) {
        // A null icon emits nothing, so the Spacer becomes the first child and the content still
        // ends up right-aligned.
        navigationIcon?.invoke()
        // A weight of 1f takes all the width left over, pushing the content to the end of the Row;
        // without it the content would follow the icon at the start.
        Spacer(Modifier.weight(1f))
        content()
    }
}

@Composable
private fun FloatDefaultNavigation(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = DrawableResources.ic_24_back_black,
) {
    RenbezaFloatingCard {
        // The caller's modifier applies to the Image, not to the card. Clipping before clickable
        // keeps the touch ripple inside the 40.dp circle.
        Image(
            painter = painterResource(icon),
            contentDescription = "navigation",
            contentScale = ContentScale.Inside,
            modifier = modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable {},
        )
    }
}
