/*
 * Draws a 48dp circular, tappable icon button. Its default colors and icon come from RenbezaTheme
 * and a drawable resource, so it has to be composed inside that theme. The image's modifier chain
 * sizes it, clips it to a circle, fills it and then makes it clickable.
 */
package ui.appbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * Clipping before background and clickable keeps both the fill and the press ripple inside the
 * circle. ContentScale.Inside leaves a smaller icon unscaled and centered, and shrinks only images
 * larger than 48dp. A null onClick still leaves the button clickable, but a tap then does nothing.
 */
@Composable
fun NavigationButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = RenbezaTheme.colors.transparent,
    tint: Color = RenbezaTheme.colors.black1,
    painter: Painter = painterResource(DrawableResources.ic_24_close_black),
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) =
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(color = backgroundColor)
            .clickable { onClick?.invoke() },
        contentScale = ContentScale.Inside,
        colorFilter = ColorFilter.tint(tint),
    )

/**
 * Wrapped in RenbezaTheme because the default colors are read from it.
 */
@Preview(showBackground = true)
@Composable
private fun NavigationButtonPreview() = RenbezaTheme {
    // Shows the all-defaults case: the close icon on a transparent fill.
    NavigationButton()
}
