/*
 * Provides the app's navigation icon buttons (floating back, back, white back, close and home) as
 * composables on one object. Each one draws a drawable in a square box clipped to the theme's
 * circle shape and runs the caller's onClick when tapped, exposed to accessibility as a button.
 * onClick defaults to a no-op, so a button placed without a handler still shows and takes taps but
 * does nothing.
 */
package app.ui.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import card.widget.RenbezaFloatingCard
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

object NavigationButtons {

    @Composable
    internal fun FloatingBack(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        // The caller's modifier goes to the app bar, not the icon, so it can position the bar but
        // cannot resize the icon, which is fixed at 40dp.
        RenbezaAppBars.Float(
            modifier,
            {
                RenbezaFloatingCard {
                    // Uses throttledClickable here, while the other buttons use plain clickable.
                    Image(
                        painterResource(DrawableResources.ic_24_back_black),
                        contentDescription = "뒤로가기",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RenbezaTheme.shapes.circle)
                            .throttledClickable(role = Role.Button, onClick = onClick),
                        contentScale = ContentScale.Inside,
                    )
                }
            },
        )
    }

    @Composable
    fun Back(
        modifier: Modifier = Modifier,
        size: Dp = 48.dp,
        onClick: () -> Unit = {},
    ) {
        // Builds its image through RenbezaImage from the resource id, while the other buttons
        // build a painter with painterResource and pass it to Image.
        RenbezaImage(
            DrawableResources.ic_24_back_black,
            contentDescription = "뒤로가기",
            modifier = modifier
                .size(size)
                .clip(RenbezaTheme.shapes.circle)
                .clickable(role = Role.Button, onClick = onClick),
            contentScale = ContentScale.Inside,
        )
    }

    @Composable
    fun BackWhite(
        modifier: Modifier = Modifier,
        size: Dp = 48.dp,
        onClick: () -> Unit = {},
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_back_white),
            contentDescription = "뒤로가기",
            modifier = modifier
                .size(size)
                .clip(RenbezaTheme.shapes.circle)
                .clickable(role = Role.Button, onClick = onClick),
            contentScale = ContentScale.Inside,
        )
    }

    @Composable
    fun Close(
        modifier: Modifier = Modifier,
        size: Dp = 48.dp,
        onClick: () -> Unit = {},
    ) {
        Image(
            painterResource(id = DrawableResources.ic_24_close_black),
            contentDescription = "close",
            modifier = modifier
                .size(size)
                .clip(RenbezaTheme.shapes.circle)
                .clickable(role = Role.Button, onClick = onClick),
            contentScale = ContentScale.Inside,
        )
    }

    /**
     * Unlike Back, BackWhite and Close, Home takes no size parameter and is always 48dp.
     */
    @Composable
    fun Home(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        Image(
            painterResource(id = DrawableResources.ic_24_favorite_home_black_fill),
            contentDescription = "home",
            modifier = modifier
                .size(48.dp)
                .clip(RenbezaTheme.shapes.circle)
                .clickable(role = Role.Button, onClick = onClick),
            contentScale = ContentScale.Inside,
        )
    }
}
