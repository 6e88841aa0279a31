/*
 * Draws the travel tab as a single vertically scrolling column with rounded top corners, rendering
 * one section per entry in travelComponent in list order. Each section's clicks and impressions
 * are logged through analyticsAdapter before the matching handler is called, so navigation stays
 * outside this file. The Box's measured height, the shared scrollState and the caller's latest
 * onScrollChange are combined in a LaunchedEffect at the end, which reports the scroll position to
 * the caller only while no scroll is in progress.
 */
package travel.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.displaycategory.DisplayCategory
import app.displaycategory.TabContents
import app.home.promo.TravelComponent
import unnamed.RenbezaTheme
import app.travel.content.TravelBannerNoticeContent
import app.travel.content.TravelBigBannerContent
import app.travel.content.TravelCatalogContent
import app.travel.content.TravelListContent
import app.travel.content.TravelNoticeContent
import app.travel.content.TravelQuickSquareContent
import app.travel.content.TravelSmallBanner
import app.travel.content.TravelSwipeContent
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.data.model.remote.Notice
import fragment.navigation.FadingEdge
import kotlinx.collections.immutable.ImmutableList

/**
 * Stateless apart from scroll position and measured height: all navigation goes out through
 * linkHandler, noticeHandler and catalogHandler, and tabTypeCode only feeds the analytics metadata
 * of the BannerNotice section.
 */
@Composable
fun TravelScreen(
    travelComponent: ImmutableList<TravelComponent>,
    tabContents: TabContents?,
    linkHandler: (type: String?, link: String?) -> Unit,
    noticeHandler: (item: TravelComponent.Content, notice: Notice) -> Unit,
    catalogHandler: (category: DisplayCategory) -> Unit,
    onScrollChange: (scrollValue: Int, scrollMax: Int, scrollContainerHeight: Int) -> Unit,
    tabTypeCode: String,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier
) {
    // The LaunchedEffect below is keyed only on scroll values, so a new onScrollChange lambda
    // would not restart it; reading onScrollChangeState.value inside the effect always calls the
    // most recent lambda without relaunching the effect.
    val onScrollChangeState = rememberUpdatedState(onScrollChange)
    // Shared by the Column's verticalScroll and the LaunchedEffect, which reads value, maxValue
    // and isScrollInProgress from this same instance.
    val scrollState = rememberScrollState()
    // Written in pixels by onGloballyPositioned on the Box and read by the scroll report; it is
    // not a key of the LaunchedEffect, so a height change by itself triggers no new report.
    var scrollHeight by remember { mutableIntStateOf(0) }

    // The clip comes before the background so that the content scrolling underneath is also cut at
    // the 16 dp top corners, not only the fill colour; the size reported here is the visible
    // viewport, not the scrolled content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.primary2, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .onGloballyPositioned { coordinates ->
                scrollHeight = coordinates.size.height
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Because padding follows verticalScroll, the 20 dp top and bottom padding belongs to the
        // scrolled content and moves with it; it matches the 20 dp height of the FadingEdge
        // overlays, so at rest the first and last sections sit clear of the fades.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each component gets its own Column: 30 dp above it when topPadding is set, then its
            // content, then an optional divider.
            travelComponent.forEach { item ->
                val topPadding = if (item.topPadding) 30.dp else 0.dp
                // Bottom spacing moves above the divider when bottomLine is set: with
                // bottomPadding and bottomLine both true, this column gets 0 dp and the Divider
                // below gets a 30 dp top padding instead, so the gap sits between content and
                // line.
                val bottomPadding = if (item.bottomPadding && !item.bottomLine) 30.dp else 0.dp
                Column(
                    modifier = Modifier.padding(top = topPadding, bottom = bottomPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Content types not listed fall to the else branch and draw nothing, but the
                    // divider and paddings of that component are still applied.
                    when (item.content) {
                        is TravelComponent.Content.BigBanner -> {
                            // Inside both callbacks the lambda parameter item shadows the outer
                            // component, so item.id and item.landingUrl refer to the tapped
                            // banner; the impression category has a suffix after the 1-based index
                            // (idx 0 gives "1" plus the suffix) while the click category is the
                            // bare number "1".
                            TravelBigBannerContent(
                                content = item.content,
                                onImpression = { idx, item ->
                                    analyticsAdapter.logTiara(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "홈_여행탭_new상단배너_노출",
                                            eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}번")
                                        )
                                    )
                                },
                                onClick = { idx, item ->
                                    if (item.landingUrl.isNotEmpty()) {
                                        // Logging and navigation happen only for a non-empty
                                        // landingUrl; a banner with an empty URL is silently
                                        // ignored on click.
                                        analyticsAdapter.logTiara(
                                            AnalyticsEvent.NewTiaraEvent(
                                                actionName = "홈_여행탭_new상단배너_클릭",
                                                eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}")
                                            )
                                        )
                                        // The type string is null whenever imgLinkUrlType is null,
                                        // and linkHandler receives that null as is.
                                        linkHandler.invoke(item.imgLinkUrlType?.stringName, item.landingUrl)
                                    }
                                }
                            )
                        }

                        is TravelComponent.Content.Catalog -> {
                            // This branch ignores item.content and shows the screen-level
                            // tabContents, which may be null; category taps are forwarded
                            // unlogged.
                            TravelCatalogContent(
                                content = tabContents,
                                onClick = { category -> catalogHandler.invoke(category) }
                            )
                        }

                        is TravelComponent.Content.QuickSquare -> {
                            // Here item is still the outer component, so the logged id is the
                            // section's id while category is the 1-based position of the tapped
                            // square.
                            TravelQuickSquareContent(
                                content = item.content,
                                onClickItem = { idx, squareItem ->
                                    squareItem.landingLink?.let { link ->
                                        if (link.isNotBlank()) {
                                            analyticsAdapter.logTiara(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = "홈_여행탭_사각숏컷_클릭",
                                                    eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}")
                                                )
                                            )
                                            // A null or blank landingLink never reaches this
                                            // point, so no event is logged and no navigation
                                            // happens for it.
                                            linkHandler.invoke(squareItem.landingLinkType, squareItem.landingLink)
                                        }
                                    }
                                }
                            )
                        }

                        is TravelComponent.Content.Notice -> {
                            // Logs the notice's own id and always calls noticeHandler, with no
                            // check on the notice; the handler also receives the section content,
                            // smart-cast to the Notice type.
                            TravelNoticeContent(
                                content = item.content,
                                onClick = { notice ->
                                    analyticsAdapter.logTiara(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "홈_여행탭_공지사항_클릭",
                                            eventMetas = mapOf("id" to "${notice.id}")
                                        )
                                    )
                                    noticeHandler.invoke(item.content, notice)
                                }
                            )
                        }

                        is TravelComponent.Content.ProductList -> {
                            // Item taps and the "more" tap share the same action name, which
                            // depends only on the list's type; the category value separates them.
                            TravelListContent(
                                content = item.content,
                                onClickItem = { idx, listItem ->
                                    listItem.landingLink?.let { link ->
                                        if (link.isNotBlank()) {
                                            analyticsAdapter.logTiara(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = when (item.content.type) {
                                                        // A TILE list logs the first action name; every
                                                        // other ProductListType value, for example a
                                                        // vertical list, logs the second.
                                                        TravelComponent.Content.ProductList.ProductListType.TILE -> "홈_여행탭_바둑판형리스트_클릭"
                                                        else -> "홈_여행탭_세로형리스트_클릭"
                                                    },
                                                    eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}")
                                                )
                                            )
                                            // Runs only after a non-blank landingLink was
                                            // confirmed by the enclosing let and check.
                                            linkHandler.invoke(listItem.landingLinkType, listItem.landingLink)
                                        }
                                    }
                                },
                                onClickMore = {
                                    item.content.moreLink?.let { link ->
                                        if (link.isNotBlank()) {
                                            // Same action name as an item tap, but category is a
                                            // fixed text instead of an index, and the id is the
                                            // section's id.
                                            analyticsAdapter.logTiara(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = when (item.content.type) {
                                                        TravelComponent.Content.ProductList.ProductListType.TILE -> "홈_여행탭_바둑판형리스트_클릭"
                                                        else -> "홈_여행탭_세로형리스트_클릭"
                                                    },
                                                    eventMetas = mapOf("id" to "${item.id}", "category" to "더보기")
                                                )
                                            )
                                            // Navigation uses the list's moreLinkType and
                                            // moreLink, never an item's link.
                                            linkHandler.invoke(item.content.moreLinkType, item.content.moreLink)
                                        }
                                    }
                                }
                            )
                        }

                        is TravelComponent.Content.ProductSwipe -> {
                            // Follows the ProductList item path with a single fixed action name;
                            // id is the section's, category is idx + 1.
                            TravelSwipeContent(
                                content = item.content,
                                onClickItem = { idx, swipeItem ->
                                    swipeItem.landingLink?.let { link ->
                                        if (link.isNotBlank()) {
                                            // A swipe item at idx 4 is logged with category "5".
                                            analyticsAdapter.logTiara(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = "홈_여행탭_스와이프형리스트_클릭",
                                                    eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}")
                                                )
                                            )
                                            // Skipped entirely for a null or blank landingLink.
                                            linkHandler.invoke(swipeItem.landingLinkType, swipeItem.landingLink)
                                        }
                                    }
                                }
                            )
                        }

                        is TravelComponent.Content.SmallBanner -> {
                            // Mirrors the BigBanner branch, including the shadowed item parameter
                            // inside both callbacks and the suffixed category on impressions only.
                            TravelSmallBanner(
                                content = item.content,
                                onImpression = { idx, item ->
                                    analyticsAdapter.logTiara(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "홈_여행탭_new컨텐츠배너_노출",
                                            eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}번")
                                        )
                                    )
                                },
                                onClick = { idx, item ->
                                    if (item.landingUrl.length > 0) {
                                        // Reached only when landingUrl.length > 0, which is the
                                        // same test as isNotEmpty in the BigBanner branch.
                                        analyticsAdapter.logTiara(
                                            AnalyticsEvent.NewTiaraEvent(
                                                actionName = "홈_여행탭_new컨텐츠배너_클릭",
                                                eventMetas = mapOf("id" to "${item.id}", "category" to "${idx + 1}")
                                            )
                                        )
                                        // As with BigBanner, a null imgLinkUrlType passes a null
                                        // type to linkHandler.
                                        linkHandler.invoke(item.imgLinkUrlType?.stringName, item.landingUrl)
                                    }
                                }
                            )
                        }

                        is TravelComponent.Content.BannerNotice -> {
                            // Unlike the other sections, these events carry tabTypeCode in
                            // lowercase as type, and only the impression sets customPageName; the
                            // banner's 1-based index is built into the click action name rather
                            // than sent as a category.
                            TravelBannerNoticeContent(
                                content = item.content,
                                onImpressionBanner = { item ->
                                    analyticsAdapter.logTiara(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "홈_메인_이벤트배너노출",
                                            eventMetas = mapOf("id" to item.id.toString(), "type" to tabTypeCode.lowercase()),
                                            customPageName = "여행탭"
                                        )
                                    )
                                },
                                onClickBanner = { idx, item ->
                                    item.img_link_url?.let {
                                        // A null or blank img_link_url skips both the log and the
                                        // navigation.
                                        if (it.isNotBlank()) {
                                            analyticsAdapter.logTiara(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = "홈_메인_이벤트배너${idx + 1}번",
                                                    eventMetas = mapOf("id" to item.id.toString(), "type" to tabTypeCode.lowercase())
                                                )
                                            )
                                            // For idx 2 the logged action name carries the number
                                            // 3, and navigation uses the banner's
                                            // img_link_url_type and img_link_url.
                                            linkHandler.invoke(item.img_link_url_type, item.img_link_url)
                                        }
                                    }
                                },
                                onClickNotice = { notice ->
                                    analyticsAdapter.logTiara(
                                        AnalyticsEvent.NewTiaraEvent(
                                            actionName = "홈_메인_공지사항클릭",
                                            eventMetas = mapOf("id" to notice.id.toString(), "type" to tabTypeCode.lowercase())
                                        )
                                    )
                                    noticeHandler.invoke(item.content, notice)
                                }
                            )
                        }

                        else -> {}
                    }
                    // Drawn after the content of every component that sets bottomLine, whatever
                    // its content type.
                    if (item.bottomLine) {
                        // A 7 dp full-width band; its 30 dp top padding, when bottomPadding is
                        // set, replaces the column bottom padding removed above.
                        Divider(
                            modifier = Modifier
                                .padding(top = if (item.bottomPadding) 30.dp else 0.dp)
                                .height(7.dp)
                                .fillMaxWidth(),
                            color = RenbezaTheme.colors.bg2
                        )
                    }
                }
            }
        }
        // Declared after the Column inside the Box, so it is drawn over the scrolled content; it
        // fades from white1 at the top edge to transparent.
        FadingEdge(
            modifier = Modifier.align(Alignment.TopCenter),
            height = 20.dp,
            topColor = RenbezaTheme.colors.white1,
            bottomColor = RenbezaTheme.colors.transparent
        )

        // The reverse gradient pinned to the bottom edge, fading the content into white1.
        FadingEdge(
            modifier = Modifier.align(Alignment.BottomCenter),
            height = 20.dp,
            topColor = RenbezaTheme.colors.transparent,
            bottomColor = RenbezaTheme.colors.white1
        )
    }
    // Report the scroll position once scrolling has settled
    LaunchedEffect(
        scrollState.value,
        scrollState.maxValue,
        scrollState.isScrollInProgress,
        block = {
            if (scrollState.isScrollInProgress.not()) {
                // Any change of value, maxValue or the in-progress flag cancels and restarts this
                // effect, so during a drag or fling nothing is reported; once the flag turns false
                // the final offset, the maximum offset and the viewport height are sent, all in
                // pixels, with scrollHeight read at that moment.
                onScrollChangeState.value.invoke(scrollState.value, scrollState.maxValue, scrollHeight)
            }
        })
}
