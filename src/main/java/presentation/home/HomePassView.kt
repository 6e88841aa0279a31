/*
 * Renders the home-screen pass card in Compose: a header with a title and a throttled "more" link,
 * an optional promotion banner, then one clickable row per pass. HomePassSection composes
 * HomePassPromotionDiv and HomePassItemDiv and only forwards clicks upward, with each pass row
 * sending its passId to onClickPass. Previews get sample data built once by DefaultHomePassFactory
 * through a lazy delegate.
 */
package presentation.home

import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.usecase5.HomePass
import app.usecase5.HomePass.PassInformation
import app.usecase5.HomePass.Promotion
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import compose.widget.shadow.cardShadow
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * lazy() is synchronized by default, so the factory runs at most once and every getDefaultHomePass
 * caller receives the same HomePass instance.
 */
private val defaultPassLazy = lazy(DefaultHomePassFactory)

/**
 * Shows one pass as a 48dp icon loaded asynchronously from iconUrl, next to its name and
 * recommendation message; a tap anywhere on the full-width row reports the pass id.
 */
@Composable
fun HomePassItemDiv(
    passInformation: PassInformation,
    onClickPass: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable {
                onClickPass(passInformation.passId)
            }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = passInformation.iconUrl,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        Spacer(Modifier.width(12.dp))

        Column(
            modifier = Modifier,
        ) {
            RenbezaText(
                text = passInformation.passName,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B,
            )
            Spacer(Modifier.height(2.dp))
            RenbezaText(
                text = passInformation.recommendMessage,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Promotion banner: the name in bold primary colour, followed by the description, on a flat
 * full-width card.
 */
@Composable
fun HomePassPromotionDiv(
    promotion: Promotion,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RenbezaTheme.shapes.shape4,
        backgroundColor = RenbezaTheme.colors.primary6,
        elevation = 0.dp, // 그림자 없음
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = promotion.name,
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2B,
            )
            Spacer(Modifier.width(6.dp))
            RenbezaText(
                text = promotion.description,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

@Composable
fun HomePassSection(
    homePass: HomePass,
    onClickMore: () -> Unit,
    onClickPass: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The visible shadow comes from the cardShadow modifier, while the Card's own elevation stays
    // at zero, so the two shadows are not stacked.
    Card(
        modifier = modifier.cardShadow(),
        shape = RenbezaTheme.shapes.shape12,
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp, // 그림자 없음
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(BikeStringIds.bike_pass),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                )
                // The weighted spacer takes up the remaining width of the Row, which pushes the
                // more link to the right edge.
                Spacer(Modifier.weight(1f))
                // The more link is its own Row, so the text and the arrow share one throttled
                // click handler; the 10dp vertical padding stays inside the tap area.
                Row(
                    modifier = Modifier
                        .throttledClickable { onClickMore() }
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RenbezaText(
                        text = stringResource(BikeStringIds.bike_home_sheet_card_more_text),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    Spacer(Modifier.width(4.dp))
                    RenbezaImage(DrawableResources.ic_16_arrow_right, null)
                }
            }

            Spacer(Modifier.height(2.dp))

            // When promotion is null, both the banner and its 12dp gap are skipped, leaving only
            // the 2dp spacer above the first pass.
            homePass.promotion?.let {
                HomePassPromotionDiv(it)
                Spacer(Modifier.height(12.dp))
            }

            // Rows are emitted in list order without keys; an empty passList leaves only the
            // header and any banner.
            homePass.passList.forEach {
                HomePassItemDiv(it, onClickPass)
            }
        }
    }
}

/**
 * Renders the section with the sample HomePass, which carries a promotion and two passes.
 */
@Preview(showBackground = true)
@Composable
private fun HomePassPreview() {
    RenbezaTheme {
        HomePassSection(
            homePass = getDefaultHomePass(),
            onClickMore = {},
            onClickPass = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun HomePassWithPromotionPreview() {
    RenbezaTheme {
        HomePassSection(
            homePass = getDefaultHomePass(),
            onClickMore = {},
            onClickPass = {},
        )
    }
}

/**
 * The first read of value runs the factory; later calls return the cached object.
 */
internal fun getDefaultHomePass(): HomePass = defaultPassLazy.value
