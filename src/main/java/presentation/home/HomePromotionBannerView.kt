/*
 * Shows a region banner as a themed card holding a tappable image that fits the card's width, and
 * provides a preview of it. The card takes its background from the banner's color string, or from
 * the theme's white1 when there is none. Taps report the whole banner back through onClick.
 */
package presentation.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.RegionBanner
import app.compose2.throttledClickable
import coil.compose.AsyncImage
import compose.widget.shadow.cardShadow
import app.ui.compose.parseColorString
import unnamed.RenbezaTheme

@Composable
fun HomePromotionBannerSection(
    banner: RegionBanner,
    onClick: (RegionBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = banner.backgroundColor
            ?.let { parseColorString(it, RenbezaTheme.colors.white1) }
            ?: RenbezaTheme.colors.white1,
        border = null,
        elevation = 0.dp,
    ) {
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable { onClick(banner) }
                .padding(horizontal = 20.dp, vertical = 15.dp),
            model = banner.image,
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Built lazily, so the sample banner is created only when a preview first reads it.
 */
internal val previewBanner by lazy {
    RegionBanner(
        "id",
        "https://cdn.example/bike/banners/preview",
        null,
        null
    )
}

@Preview
@Composable
private fun HomePromotionBannerPreview() {
    RenbezaTheme {
        HomePromotionBannerSection(banner = previewBanner, onClick = {})
    }
}
