/*
 * Builds a travel home section that stacks a divider, an auto-scrolling endless banner pager and a
 * notice strip, and reports banner impressions and banner and notice clicks to callbacks from the
 * caller. TravelBannerNoticeContent picks which parts to show from two nullable lists.
 * TravelNoticeBanner maps endless pager pages onto the banner list by modulo, and
 * TravelNoticeBannerItem draws one banner. TravelNoticeItem shows notices through
 * SlideAnimatedVisibility, and a DraneLinState index drives what is shown, clicked and announced.
 * Auto-scrolling runs only while the latest lifecycle event is ON_RESUME.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.travel.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.home.promo.TravelComponent
import app.dranelin.DraneLinState
import app.compose2.rememberLifecycleEvent
import app.compose2.throttledClickable
import app.pager2.InfiniteHorizontalPager
import app.pager2.PagerAutoScrollEffect
import app.pager2.rememberInfinitePagerState
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.parseColorSafely
import compose.widget.text.RenbezaText
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import unnamed.RenbezaTheme
import fragment.navigation.SlideAnimatedVisibility
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.JsonNull
import kotlin.time.Duration

/**
 * Sample data used only by the preview at the bottom: two banners, the second with null image
 * URLs, and two identical notices.
 */
private val bannerNoticePreviewContent =
    TravelComponent.Content.BannerNotice(
        banners =
            listOf(
                EventBanner(8619, 0, "Sample Name", "#000000", "id", "nec", "#000000", "https://cdn.example/t_admin/image/3680d7f75c6602aa07f68040e4539086a0e4931f", "https://cdn.example/t_admin/image/3680d7f75c6602aa07f68040e4539086a0e4931f", "#20f0ff", "usu", "#ff00ff", null, null),
                EventBanner(8629, 1, "Sample Name", "#000000", "id2", "nec", "#000000", null, null, "#20f0ff", "usu", "#ff00ff", null, null),
            ).toImmutableList(),
        notices =
            listOf(
                Notice(3838, null, "instructior", "instructior", null),
                Notice(3838, null, "instructior", "instructior", null),
            ).toImmutableList(),
    )

@Composable
fun TravelBannerNoticeContent(
    content: TravelComponent.Content.BannerNotice,
    onImpressionBanner: (EventBanner) -> Unit,
    onClickBanner: (Int, EventBanner) -> Unit,
    onClickNotice: (Notice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The section is skipped only when both lists are null; a non-null empty list still draws the
    // column and divider, while the child composables return early on empty input.
    if (content.banners != null || content.notices != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 1dp divider is inset 20dp on each side and always sits above whichever of the
            // banner pager or notice strip follows.
            Divider(color = RenbezaTheme.colors.neutral6, modifier = Modifier.height(1.dp).padding(start = 20.dp, end = 20.dp).fillMaxWidth())
            // The banner pager is composed only for a non-null list and gets 8dp of space above
            // it.
            content.banners?.let {
                TravelNoticeBanner(
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    contentList = it,
                    onImpression = onImpressionBanner,
                    onClick = onClickBanner,
                )
            }
            // The notice strip is composed only for a non-null list and also gets 8dp top padding,
            // so it sits 8dp below the banner or the divider.
            content.notices?.let {
                TravelNoticeItem(
                    onClick = onClickNotice,
                    modifier = Modifier.padding(top = 8.dp),
                    contentList = it,
                )
            }
        }
    }
}

@Composable
fun TravelNoticeBanner(
    contentList: ImmutableList<EventBanner>,
    onImpression: (EventBanner) -> Unit,
    onClick: (Int, EventBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning on an empty list keeps every modulo by contentList.size below from dividing by
    // zero.
    if (contentList.isEmpty()) return
    // Holding the callback in updated state lets the LaunchedEffect below call the newest lambda
    // without restarting when the caller passes a new instance.
    val currentOnImpression by rememberUpdatedState(onImpression)
    // The page count lambda reports the banner count, and each page number shown by the pager is
    // later reduced modulo that count.
    val pagerState =
        rememberInfinitePagerState {
            contentList.count()
        }
    // The observed lifecycle event gates auto-scrolling below, so scrolling stops once the screen
    // leaves ON_RESUME.
    val lifecycleEvent by rememberLifecycleEvent()
    InfiniteHorizontalPager(
        state = pagerState,
        modifier =
            modifier.clearAndSetSemantics {
                role = Role.Button
                contentDescription =
                    contentList[pagerState.pagerState.currentPage % contentList.size].let {
                        "기타배너, ${it.title}, ${it.sub_title}"
                    }
            },
    ) { page ->
        val index = page % contentList.size
        contentList[index].let { item ->
            TravelNoticeBannerItem(
                onClick = { onClick(index, item) },
                content = item,
            )
        }
    }
    // Auto-scroll acts on the inner pager state, the same one whose currentPage drives semantics
    // and impressions.
    PagerAutoScrollEffect(
        pagerState = pagerState.pagerState,
        enabled = lifecycleEvent == Lifecycle.Event.ON_RESUME,
    )
    // The effect restarts on every page change, including the first composition, so it reports one
    // impression per page shown, and it reports again when a banner comes back into view.
    LaunchedEffect(pagerState.pagerState.currentPage) {
        contentList[pagerState.pagerState.currentPage % contentList.size].let {
            currentOnImpression(it)
        }
    }
}

@Composable
fun TravelNoticeBannerItem(
    content: EventBanner,
    onClick: (EventBanner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors come from the banner's strings; when parseColorSafely yields null, the theme's
    // neutral1 for the title and neutral2 for the subtitle are used instead.
    val titleColor = content.title_color.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.neutral1
    val subTitleColor = content.sub_title_color.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.neutral2

    Row(
        modifier =
            modifier
                .width(LocalConfiguration.current.screenWidthDp.dp)
                .height(74.dp)
                .background(RenbezaTheme.colors.primary2)
                .throttledClickable {
                    // Only the banner is passed here; TravelNoticeBanner's wrapper adds the list
                    // index before calling its caller.
                    onClick(content)
                },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image fills the 74dp row height and scales to that height, with 15dp of space before
        // the text column.
        AsyncImage(
            model = content.image_url,
            contentDescription = content.title,
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(end = 15.dp),
            contentScale = ContentScale.FillHeight,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = content.title,
                    modifier = Modifier,
                    color = titleColor,
                    style = RenbezaTheme.typography.body2B,
                )
                // The bordered product badge appears beside the title only when product_name is
                // not empty.
                if (content.product_name.isNotEmpty()) {
                    Box(
                        modifier =
                            Modifier
                                .height(16.dp)
                                .border(1.dp, RenbezaTheme.colors.neutral6, RoundedCornerShape(4.dp))
                                .padding(start = 6.dp, end = 6.dp, top = 1.dp, bottom = 1.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        RenbezaText(
                            text = content.product_name,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.caption2,
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }
                }
            }
            RenbezaText(
                text = content.sub_title,
                modifier = Modifier,
                color = subTitleColor,
                style = RenbezaTheme.typography.caption1,
            )
        }
    }
}

@Composable
fun TravelNoticeItem(
    contentList: ImmutableList<Notice>,
    onClick: (Notice) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The early return guards the modulo operations on contentList.size below, as in the banner
    // pager.
    if (contentList.isEmpty()) return
    // The key is a constant, so the slide state is kept for the whole composition
    val state = remember(JsonNull.content) { DraneLinState() }
    Box(
        modifier =
            modifier
                .clearAndSetSemantics {
                    role = Role.Button
                    // Semantics are cleared and replaced by one button description, a fixed prefix
                    // plus the title of the notice at the state's current index; for example,
                    // index 5 with 2 notices describes notice 1.
                    contentDescription =
                        contentList[state.currentIndex.intValue % contentList.size].let {
                            "공지, ${it.title}"
                        }
                }
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(color = RenbezaTheme.colors.neutral6, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier =
                Modifier
                    .throttledClickable(role = Role.Button) {
                        // A click reports the notice at the same wrapped index that the semantics
                        // use, so the callback gets the notice the index points to, even when the
                        // raw index is larger than the list size.
                        contentList[state.currentIndex.intValue % contentList.size].let {
                            onClick(it)
                        }
                    }
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The notice count and the shared state go to SlideAnimatedVisibility, and each index
            // it gives back is wrapped by modulo before the list lookup.
            SlideAnimatedVisibility(contentList.size, state = state) {
                contentList[it % contentList.size].let { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RenbezaText(
                            modifier = Modifier,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2B,
                            text = item.labels ?: stringResource(StringIds.home_notice_label),
                        )
                        // A 1dp by 12dp vertical divider with 8dp of space on each side separates
                        // the label from the title.
                        Divider(
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp)
                                .size(width = 1.dp, height = 12.dp),
                        )
                        RenbezaText(
                            modifier = Modifier.fillMaxWidth(),
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                            text = item.title,
                        )
                    }
                }
            }
            // The decorative arrow has no content description and is placed at the end, centered
            // vertically, inside the clickable box, on top of the full-width notice row.
            Image(
                modifier = Modifier.align(Alignment.CenterEnd),
                painter = painterResource(DrawableResources.ic_16_arrow_right),
                contentDescription = null,
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun PreviewBannerNoticeListContent() {
    RenbezaTheme {
        // The preview renders the sample content inside the theme, with empty callbacks.
        TravelBannerNoticeContent(
            content = bannerNoticePreviewContent,
            onClickBanner = { _, _ ->

            },
            onClickNotice = {},
            onImpressionBanner = {},
        )
    }
}
