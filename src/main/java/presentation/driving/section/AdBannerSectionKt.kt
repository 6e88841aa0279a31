/*
 * Shows a row of swipeable banner images under a fixed heading, with a dot indicator below when
 * there is more than one banner. Whenever the banner list changes, the ride status and the list
 * are passed to DrivingTiara.onBannerShown. One pager state drives both the pager's side padding
 * and which dot is highlighted, so the two always follow the same current page. Each page loads
 * its banner's wide image asynchronously, and a tap passes that banner to onBannerClick.
 */
package presentation.driving.section

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking.model.Banner
import app.model.RideStatus
import coil.compose.AsyncImagePainter
import compose.widget.text.RenbezaText
import driving.DrivingTiara
import coil.compose.rememberAsyncImagePainter
import unnamed.RenbezaTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun AdBannerSection(
    status: RideStatus,
    bannerList: List<Banner>,
    onBannerClick: (Banner) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed only on bannerList, so the call runs again when an unequal list arrives. It does not
    // run again on a plain recomposition, a swipe or a status change. An empty list still triggers
    // the call.
    LaunchedEffect(bannerList) {
        DrivingTiara.onBannerShown(status, bannerList)
    }

    Column(
        modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RenbezaText(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 9.dp),
            text = "기다리면서 둘러보실래요?",
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1
        )

        // The page count comes from bannerList.size, so an empty list gives a pager with no pages.
        val pagerState = rememberPagerState { bannerList.size }
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth(),
            state = pagerState,
            // Wider padding on the side facing the current page's neighbours
            contentPadding = PaddingValues(
                start = when {
                    // The size check comes first because a lone page is both first and last, and
                    // without it the page 0 branch would give 20/40. With five banners, page 0
                    // gets start 20 and end 40, page 4 gets 40 and 20, and pages 1 to 3 get 30 on
                    // both sides.
                    bannerList.size == 1 -> 20.dp
                    pagerState.currentPage == 0 -> 20.dp
                    pagerState.currentPage == bannerList.lastIndex -> 40.dp
                    else -> 30.dp
                },
                end = when {
                    bannerList.size == 1 -> 20.dp
                    pagerState.currentPage == 0 -> 40.dp
                    pagerState.currentPage == bannerList.lastIndex -> 20.dp
                    else -> 30.dp
                }
            ),
            pageSpacing = 12.dp
        ) { pageIndex ->
            val painter = rememberAsyncImagePainter(bannerList[pageIndex].imageUrlWide)
            // The background fill is applied only while the image is loading. After success or
            // error, the plain Modifier adds nothing. aspectRatio(2f) makes each banner half as
            // tall as it is wide.
            Image(
                modifier = Modifier
                    .then(
                        if (painter.state is AsyncImagePainter.State.Loading) {
                            Modifier.background(RenbezaTheme.colors.bg)
                        } else {
                            Modifier
                        }
                    )
                    .aspectRatio(2f)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // The click reads the banner at this page's index when the tap happens.
                        onBannerClick(bannerList[pageIndex])
                    },
                painter = painter,
                contentDescription = null
            )
        }

        // With one banner or none, the section ends after the pager and shows no spacer or dots.
        if (bannerList.size > 1) {
            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (index in bannerList.indices) {
                    // A dot takes the darker colour only when its index equals
                    // pagerState.currentPage, so the highlight moves as the pager changes page.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (index == pagerState.currentPage) {
                                    RenbezaTheme.colors.neutral1
                                } else {
                                    RenbezaTheme.colors.neutral4
                                }
                            )
                    )
                }
            }
        }
    }
}

/**
 * One banner exercises the symmetric 20dp padding and the hidden indicator.
 */
@Preview
@Composable
private fun previewSingleItem() {
    AdBannerSection(
        status = RideStatus.ON_BOARD,
        bannerList = listOf(
            Banner(5199, "test", "https://picsum.photos/300/600", null, null)
        ),
        onBannerClick = {}
    )
}

/**
 * Five banners exercise the first, middle and last padding cases and a five-dot indicator.
 */
@Preview
@Composable
private fun previewFiveItems() {
    AdBannerSection(
        status = RideStatus.ON_BOARD,
        bannerList = listOf(
            Banner(5199, "test", "https://", null, null),
            Banner(5199, "test", "https://", null, null),
            Banner(5199, "test", "https://", null, null),
            Banner(5199, "test", "https://", null, null),
            Banner(5199, "test", "https://", null, null),
        ),
        onBannerClick = {}
    )
}
