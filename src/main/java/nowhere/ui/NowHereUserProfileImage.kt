/*
 * Draws a user's round profile picture, loaded asynchronously with Coil, with a one-dp circular
 * border. The background colour comes from the user's profile unless the view is highlighted. A
 * highlighted view requests no image and uses the theme's primary1 colour. A preview shows it at
 * 100 by 100 dp.
 */
package nowhere.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.nowhere.main.MainScreenData
import app.nowhere.model.User
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun NowHereUserProfileImageView(
    user: User?,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
) {
    // Remembered so the same interaction source outlives recomposition; it feeds the ripple
    // indication added below.
    val interactionSource = remember { MutableInteractionSource() }
    // The border is applied before the clip, and the clip then cuts the background and image that
    // follow to the circle.
    val imageModifier =
        modifier
            .size(width, height)
            .border(1.dp, RenbezaTheme.colors.neutral6, CircleShape)
            .clip(CircleShape)
    AsyncImage(
        modifier = imageModifier
            .background(
                if (highlighted) {
                    RenbezaTheme.colors.primary1
                } else {
                    // Falls back to primary1 when the user, profile or colour is null, or when
                    // parseColorSafely yields null.
                    user?.profile?.pictureBackgroundColor?.parseColorSafely()?.let { Color(it.toInt()) }
                        ?: RenbezaTheme.colors.primary1
                },
            )
            .indication(interactionSource, ripple()),
        model = if (highlighted) null else ImageRequest.Builder(LocalContext.current).data(user?.profile?.pictureUrl).build(),
        contentDescription = null,
        placeholder = painterResource(DrawableResources.img_48_profile),
        error = painterResource(DrawableResources.img_48_profile),
        contentScale = ContentScale.Crop,
    )
}

@Preview
@Composable
private fun NowHereUserProfileImageViewPreview() {
    // The default MainScreenData supplies the user, and the call sits inside RenbezaTheme because
    // the colours are read from RenbezaTheme.colors.
    val spec = MainScreenData()
    RenbezaTheme {
        NowHereUserProfileImageView(
            user = spec.user,
            width = 100.dp,
            height = 100.dp,
        )
    }
}
