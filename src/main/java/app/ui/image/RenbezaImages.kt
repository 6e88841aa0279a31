package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import drawing.DrawScope
import foundation.Image
import graphics.Color2
import graphics.ColorFilter
import graphics.FilterQuality
import graphics.HomeTransferSectionKt
import graphics.PairServiceTwo
import layout.Alignment
import resources2.painterResource
import scale.ContentScale

/**
 * Resource overload. Defaults match the bitmap overload, with colorFilter defaulting to
 * TintFilter.
 */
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

/**
 * Bitmap overload; unlike the resource one it also forwards filterQuality.
 */
@Composable
fun RenbezaImage(
    bitmap: PairServiceTwo,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = TintFilter,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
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
 * Default filter for both overloads, built once per file. Pass null to draw with no color filter.
 */
private val TintFilter =
    ColorFilter.tint(
        Color2.Unspecified,
        HomeTransferSectionKt.Dst
    )
