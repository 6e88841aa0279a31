/*
 * Shows travel promotion banners in a rounded carousel that swipes endlessly, with a page counter
 * laid over its bottom-left corner. Every use of the pager's current page is reduced modulo the
 * banner count: the accessibility label, the page content, the "01 / 05" counter and impression
 * reporting. Clicks go through onClick and page views go through onImpression, both with the
 * reduced index and its banner. The banner list must be non-empty, because each of these steps
 * divides by its size.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.travel.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.pager2.InfiniteHorizontalPager
import app.pager2.rememberInfinitePagerState
import app.compose2.previewBox
import app.compose2.throttledClickable
import app.ui.util.parseColorSafely
import app.home.promo.TravelComponent
import app.home.promotion.PromotionEventBanner
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import com.kakao.t.presentation.home.compose.disableHomeContainerPagerOnPressed
import com.kakao.t.presentation.home.compose.rememberHomeContainerPager

@Composable
fun TravelSmallBanner(
    content: TravelComponent.Content.SmallBanner,
    onImpression: (index: Int, banner: PromotionEventBanner) -> Unit,
    onClick: (index: Int, banner: PromotionEventBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    val homeContainerPager by rememberHomeContainerPager()
    // The LaunchedEffect below restarts only when the page changes, so it reads this state to call
    // the newest onImpression instead of the lambda captured at launch.
    val currentOnImpression by rememberUpdatedState(onImpression)
    // The count is read through a lambda, so the pager asks for the current list size whenever it
    // needs it.
    val infiniteState = rememberInfinitePagerState(pageCount = { content.eventBanner.size })

    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(8.dp))
            .clearAndSetSemantics {
                role = Role.Button
                // With currentPage 7 and 3 banners, the index is 7 % 3 = 1, so the label uses the
                // second banner's subTitle.
                contentDescription =
                    "이벤트, ${content.eventBanner[infiniteState.pagerState.currentPage % content.eventBanner.size].subTitle}"
            }
    ) {
        // Handing homeContainerPager to this modifier links the enclosing home pager to presses on
        // the carousel.
        InfiniteHorizontalPager(
            infiniteState,
            modifier = Modifier.disableHomeContainerPagerOnPressed(homeContainerPager),
        ) {
            // Map the infinite page index onto the banner list
            val pagerIndex = it % content.eventBanner.size
            // The same banner appears on page 1, page 1 + size and so on, so the banner's content
            // repeats as the user swipes.
            val banner = content.eventBanner[pagerIndex]

            // A bgColor that cannot be parsed falls back to transparent instead of failing.
            val backgroundColor = banner
                .bgColor
                .parseColorSafely()
                ?.let { Color(it) }
                ?: RenbezaTheme.colors.transparent

            // Clicks report pagerIndex, which runs from 0 to size - 1, and never the raw infinite
            // page number.
            Box(
                modifier = Modifier
                    .background(backgroundColor)
                    .fillMaxWidth()
                    .throttledClickable(
                        role = Role.Button,
                        onClick = { onClick(pagerIndex, banner) }
                    ),
            ) {
                // The image box is fixed at 320×140 dp and centred. FillHeight scales the picture
                // to that height and keeps its aspect ratio, so its width follows the source.
                AsyncImage(
                    model = banner.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = 320.dp,
                            height = 140.dp,
                        )
                        .previewBox()
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillHeight,
                )
            }
        }

        // The Row is declared after the pager in the same Box, so the counter draws on top of the
        // banners.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 20.dp,
                    bottom = 20.dp,
                ),
            verticalAlignment = Alignment.Top,
        ) {
            // With currentPage 7 and 3 banners, this shows 7 % 3 + 1 = 3 as "03".
            RenbezaText(
                text = String.format("%02d", infiniteState.pagerState.currentPage % content.eventBanner.size + 1),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption2,
            )
            // With 3 banners, this shows " / 03".
            RenbezaText(
                modifier = Modifier.fillMaxWidth(),
                text = String.format(" / %02d", content.eventBanner.size),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption2,
            )
        }
    }

    // The effect is keyed on the raw page, so it fires on first composition and again on every
    // swipe, even when the swipe wraps back to a banner already reported.
    LaunchedEffect(infiniteState.pagerState.currentPage) {
        val index = infiniteState.pagerState.currentPage % content.eventBanner.size
        currentOnImpression(
            index,
            content.eventBanner[index]
        )
    }
}
