/*
 * Renders a search-result card for the NowHere support banner, showing a title row above a
 * horizontally scrolling strip of feed chips. NowHereCard logs an impression when it enters
 * composition and a click before calling the caller's onClick. It passes the banner's feeds to
 * NowHereFeedItemList, which doubles the list and scrolls it in an endless marquee. Each chip is
 * drawn by NowHereFeedItem. The banner's display must be non-null, because every read of it uses
 * `!!`.
 */
package app.search.card

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import analytics2.logTiara
import analytics.tiara.LocalAnalyticsAdapter
import app.compose2.drawFadingEdge
import app.compose2.FadingEdgeSpec
import app.compose2.throttledClickable
import app.coupon.cards.SearchResultLogger
import app.belvero.res.DrawableIds
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportFeed
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Both log events send the same regionPoi value. It is "poi" when link?.poiId is non-null, and
 * "region" otherwise, including when link itself is null. For example, the preview sets link =
 * null, so it would log "region".
 */
@Composable
fun NowHereCard(
    nowHereSupportBanner: NowHereSupportBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This adapter is read once here and captured by both the impression effect and the click
    // lambda below, so both events go through the same adapter.
    val analytics = LocalAnalyticsAdapter.current

    // The Unit key runs this effect once each time the card enters composition. Recomposition from
    // new banner data does not log again, but leaving and re-entering composition does.
    LaunchedEffect(Unit) {
        analytics.logTiara(
            SearchResultLogger.nowHereBannerImpression(
                regionPoi = if (nowHereSupportBanner.link?.poiId != null) "poi" else "region",
            )
        )
    }

    // The card's background is primary2, the same colour as the opaque end of the fading edge in
    // NowHereFeedItemList, so the faded chips blend into the card.
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.primary2
    ) {
        // The whole column is one button target. On click, the event is logged before the caller's
        // onClick runs, so the log is sent even if onClick navigates away.
        Column(
            modifier = Modifier
                .throttledClickable(
                    role = Role.Button,
                    onClick = {
                        analytics.logTiara(
                            SearchResultLogger.nowHereBannerClick(
                                regionPoi = if (nowHereSupportBanner.link?.poiId != null) "poi" else "region",
                            )
                        )
                        onClick()
                    }
                )
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // IntrinsicSize.Min gives this row a defined height, the tallest child's minimum
            // intrinsic height. Without it, fillMaxHeight on the beta badge's Box below would have
            // no bounded height to fill.
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title group take all width left over after the 30dp spacer
                // and arrow, which keeps the arrow pinned at the end.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // img_nowhere_title
                    RenbezaImage(DrawableIds.img_nowhere_title_fire, contentDescription = null, modifier = Modifier.size(20.dp))
                    // weight(1f, fill = false) lets the title shrink and ellipsize to one line
                    // when space runs short, while still taking only its natural width when the
                    // text fits.
                    RenbezaText(
                        modifier = Modifier.weight(1f, fill = false),
                        text = nowHereSupportBanner.display!!.title,
                        style = RenbezaTheme.typography.body2B,
                        color = Color(0xFFAB5CFA),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The subtitle is optional and is skipped when null. Both 4dp spacers around
                    // it are still laid out in that case.
                    nowHereSupportBanner.display!!.subTitle?.let {
                        RenbezaText(text = it, style = RenbezaTheme.typography.body2B, color = RenbezaTheme.colors.neutral2)
                    }
                    Spacer(modifier = Modifier.width(4.dp))

                    // img_nowhere_title_beta
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                        // The Box fills the row's intrinsic height, and this alignment holds the
                        // badge at its top-left.
                        RenbezaImage(
                            DrawableIds.img_nowhere_title_beta,
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.TopStart)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(30.dp))
                RenbezaImage(DrawableResources.ic_16_arrow_right, contentDescription = null)
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The horizontal padding is applied to the list's modifier, so the fade and marquee
            // region is inset 12dp from the card edges, matching the title row.
            NowHereFeedItemList(
                nowHereFeedList = nowHereSupportBanner.display!!.feeds,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NowHereFeedItemList(
    nowHereFeedList: List<NowHereSupportFeed>,
    modifier: Modifier = Modifier,
) {
    // Concatenating the list with itself gives the marquee a second copy to scroll into. For
    // example, three feeds become six chips: A B C A B C. An empty list stays empty and renders
    // nothing.
    val infiniteFeedList = nowHereFeedList + nowHereFeedList

    // The fade goes from transparent to the card colour over 36dp. The marquee then repeats
    // Int.MAX_VALUE times with no delay and no extra spacing between loops. basicMarquee only
    // animates when the content is wider than the row, so a short list stays still.
    Row(
        modifier = modifier.drawFadingEdge(
            fadingEdgeSpec = FadingEdgeSpec.Horizontal(
                colorList = listOf(RenbezaTheme.colors.transparent, RenbezaTheme.colors.primary2),
                width = 36.dp,
            )
        ).basicMarquee(
            iterations = Int.MAX_VALUE,
            repeatDelayMillis = 0,
            spacing = MarqueeSpacing.fractionOfContainer(0f),
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Every chip, the last one included, is followed by an 8dp spacer. Because marquee spacing
        // is zero, this trailing spacer is the only gap between the end of one loop and the start
        // of the next.
        infiniteFeedList.forEach {
            NowHereFeedItem(
                profileImageUrl = it.profileImageUrl,
                profileBackgroundColor = it.profileBackgroundColor,
                text = it.text,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * This previews the full card with one feed and link = null, which takes the "region" branch of
 * the log value.
 */
@Preview
@Composable
private fun NowHereCardPreview() {
    RenbezaTheme {
        NowHereCard(
            nowHereSupportBanner = NowHereSupportBanner(
                display = NowHereSupportBannerInfo(
                    title = "지금 여기",
                    subTitle = "nowhere 베타",
                    feeds = listOf(
                        NowHereSupportFeed(
                            profileImageUrl = "https://picsum.photos/200/300",
                            profileBackgroundColor = "#FFFFFF",
                            text = "교통 · 1분전",
                        )
                    ),
                ),
                link = null,
            ),
            onClick = {}
        )
    }
}

/**
 * This previews the list alone with four feeds, which become eight chips once doubled, to show the
 * marquee.
 */
@Preview
@Composable
private fun NowHereFeedItemListPreview() {
    RenbezaTheme {
        NowHereFeedItemList(
            nowHereFeedList = listOf(
                NowHereSupportFeed(
                    profileImageUrl = "https://picsum.photos/200/300",
                    profileBackgroundColor = "#FFFFFF",
                    text = "교통 · 1분전",
                ),
                NowHereSupportFeed(
                    profileImageUrl = "https://picsum.photos/200/300",
                    profileBackgroundColor = "#FFFFFF",
                    text = "문화 · 2분전",
                ),
                NowHereSupportFeed(
                    profileImageUrl = "https://picsum.photos/200/300",
                    profileBackgroundColor = "#FFFFFF",
                    text = "생활 · 3분전",
                ),
                NowHereSupportFeed(
                    profileImageUrl = "https://picsum.photos/200/300",
                    profileBackgroundColor = "#FFFFFF",
                    text = "육아 · 4분전",
                ),
            )
        )
    }
}

/**
 * The second chip passes a null background colour, which previews the transparent fallback for the
 * avatar.
 */
@OptIn(ExperimentalLayoutApi::class)
@Preview
@Composable
private fun NowHereFeedItemPreview() {
    RenbezaTheme {
        FlowRow(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            NowHereFeedItem(
                profileImageUrl = "https://picsum.photos/200/300",
                profileBackgroundColor = "#FFFFFF",
                text = "교통 · 1분전",
            )
            NowHereFeedItem(
                profileImageUrl = "https://picsum.photos/200/300",
                profileBackgroundColor = null,
                text = "어쩔",
            )

        }
    }
}

/**
 * Each chip is a row at most 318dp wide and 36dp tall, holding a round 30dp avatar followed by one
 * line of text, with fixed spacers of 4, 8 and 12dp.
 */
@Composable
internal fun NowHereFeedItem(
    profileImageUrl: String,
    profileBackgroundColor: String?,
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .widthIn(max = 318.dp)
            .height(36.dp)
            .background(
                color = RenbezaTheme.colors.bg,
                shape = RenbezaTheme.shapes.shape16
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(4.dp))
        // The clip comes before the background, so the colour fills only the circle. A null colour
        // string, or a failed parse, falls back to Color.Transparent.
        AsyncImage(
            model = profileImageUrl,
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(profileBackgroundColor?.parseColorSafely()?.let { Color(it) } ?: Color.Transparent),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The text is limited to one line with an ellipsis, so once the 318dp cap is reached, long
        // text is cut off instead of growing the chip.
        RenbezaText(
            text = text,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(12.dp))
    }
}
