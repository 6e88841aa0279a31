/*
 * Draws a drawable resource through Compose Image, with fit scaling and no colour filter unless
 * the caller gives them.
 */
package image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * The design system's image: a drawable resource drawn as is.
 */
@Composable
fun DecacornImage(
    @DrawableRes imageRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    // painterResource loads the drawable by its resource id; every other parameter is passed
    // through unchanged.
    Image(
        painter = painterResource(imageRes),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}
