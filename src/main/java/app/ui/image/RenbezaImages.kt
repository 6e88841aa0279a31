/*
 * Two composables wrap Compose Image, one loading a drawable resource through painterResource and
 * one drawing an ImageBitmap, and pass every argument through unchanged. Both default colorFilter
 * to TintFilter rather than null, and passing null drops the filter entirely.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale

@Composable
public fun RenbezaImage(
    resId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = TintFilter,
) {
    // Arguments are positional, so their order must match Image's painter overload, from painter
    // through colorFilter.
    Image(
        painterResource(resId),
        contentDescription,
        modifier,
        alignment,
        contentScale,
        alpha,
        colorFilter,
    )
}

@Composable
fun RenbezaImage(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = TintFilter,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    // filterQuality is the one extra argument and goes last, after colorFilter, in the bitmap
    // overload's order.
    Image(
        bitmap,
        contentDescription,
        modifier,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality
    )
}

/**
 * BlendMode.Dst keeps the image's own pixels and discards the tint source, so an Unspecified tint
 * leaves the image looking untinted.
 */
private val TintFilter =
    ColorFilter.tint(
        Color.Unspecified,
        BlendMode.Dst
    )
