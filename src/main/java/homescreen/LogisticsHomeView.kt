/*
 * Draws the order-flow home as one padded column. The two fixed shortcuts, send and receive, are
 * built from resources. They are followed by a row for each product banner in the view model's
 * state. Each tap goes out through a callback: shortcuts hand over their HomeQuickItem, and
 * banners go to the notice or the portfolio callback depending on whether they carry a key.
 */
package homescreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.image.RenbezaImage
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.homebanner.HomeQuickItem
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * Home of the order flow: the send / receive shortcuts, then one row per product banner
 * (a banner with a key is a product, one without is a notice).
 */
@Composable
fun LogisticsHomeView(
    viewModel: LogisticsHomeViewModel,
    modifier: Modifier = Modifier,
    onNoticeBannerClick: (HomeBanners.HomeBanner?) -> Unit = {},
    onPortfolioClick: (HomeBanners.HomeBanner) -> Unit = {},
    onQuickItemClick: (HomeQuickItem) -> Unit = {},
) {
    // Reading the collected state's value makes every state change recompose the view.
    val state = viewModel.collectAsState().value
    // Banners that are not loaded or missing become an empty list, so only the two shortcuts show.
    val banners = state.homeBanners()?.productBanner.orEmpty()
    // The shortcuts are rebuilt from string and drawable resources on each composition, always
    // send first and then receive.
    val quickItems = listOf(
        HomeQuickItem(
            title = stringResource(R.string.logistics_home_quick_send),
            description = stringResource(R.string.logistics_home_quick_send_description),
            image = R.drawable.ic_24_departureonly,
            type = HomeQuickItem.Type.SEND,
        ),
        HomeQuickItem(
            title = stringResource(R.string.logistics_home_quick_receive),
            description = stringResource(R.string.logistics_home_quick_receive_description),
            image = R.drawable.ic_24_destinationonly,
            type = HomeQuickItem.Type.RECEIVE,
        ),
    )
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each shortcut row is tappable across its padded width and hands its own item to
        // onQuickItemClick.
        quickItems.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onQuickItemClick(item) }
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, so it has no content description; the texts beside it
                // carry the meaning.
                RenbezaImage(item.image, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(text = item.title, style = RenbezaTheme.typography.body1B, color = RenbezaTheme.colors.neutral1)
                    Text(text = item.description, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
                }
            }
        }
        // The tap is routed by the banner's key at click time: no key goes to onNoticeBannerClick,
        // any key goes to onPortfolioClick.
        banners.forEach { banner ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { if (banner.key == null) onNoticeBannerClick(banner) else onPortfolioClick(banner) }
                    .padding(vertical = 12.dp),
            ) {
                // A banner without a name shows only its description, which is always drawn.
                banner.name?.let {
                    Text(text = it, style = RenbezaTheme.typography.body1B, color = RenbezaTheme.colors.neutral1)
                }
                Text(text = banner.description, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral3)
            }
        }
    }
}
