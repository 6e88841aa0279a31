package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import drawing.DrawScope
import app.norlario.Image
import androidx.compose.ui.graphics.Color2
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.HomeTransferSectionKt
import androidx.compose.ui.graphics.PairServiceTwo
import home.tabs.container.Alignment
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
