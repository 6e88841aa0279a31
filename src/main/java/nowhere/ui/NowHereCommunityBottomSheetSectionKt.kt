/*
 * Builds the community feed shown inside a draggable bottom sheet. The main composable reads
 * NowHereMainViewModel state and passes each slice to private pieces: a category row, a sort and
 * search bar, and either a feed list or an empty state. buildFeedItems merges feed posts with
 * trending and recommendation sections and works out which rows get a divider. The sheet's height
 * and position are reported back through callbacks. Scrolling to the top and loading more both go
 * through the view model, which owns the flags and paging.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import analytics2.AnalyticsAdapter
import app.resources2.Drawables
import app.resources8.DrawableResources
import app.compose.OnBottomReached
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.nowhere.model.CategoryItem
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereRecommendedFeed
import app.nowhere.model.TrendingRegion
import app.nowhere.model.UserMe
import post.model.PostStatus
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.t.now.here.presentation.main.ScreenMode
import compose.widget.text.RenbezaText
import com.airbnb.mvrx.compose.collectAsState
import post.model.SortOrder
import unnamed.RenbezaTheme

/**
 * Hosts the whole sheet. The caller supplies the heights, the click callbacks and a
 * HalfSheetState, which is shared between the scaffold and the height and value reporting below.
 * Only sheetContent is filled; the scaffold's main content lambda is empty.
 */
@Composable
fun NowHereCommunityBottomSheetSection(
    viewModel: NowHereMainViewModel,
    analyticsAdapter: AnalyticsAdapter,
    maxHeight: Dp,
    halfHeight: Dp,
    onFilterClick: () -> Unit,
    onSearchClick: () -> Unit,
    onFeedItemClick: (NowHereFeedItem, isVisible: Boolean, isFriend: Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, index: Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onTrendingRegionClick: (TrendingRegion) -> Unit,
    onFeedRecommendationTitleClick: (NowHereFeedRecommendation) -> Unit,
    onRecommendedFeedClick: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    onBottomSheetSlide: (height: Int) -> Unit,
    onBottomSheetStateChanged: (state: SheetValue) -> Unit,
    modifier: Modifier = Modifier,
    halfSheetState: HalfSheetState = rememberNowHereBottomSheetState()
) {
    // Runs on every recomposition, so the HalfSheetState is always handed a lambda that yields the
    // latest halfHeight argument.
    halfSheetState.setBottomSheetHalfHeight { halfHeight }

    // Subscribes to the view model's state, so any change in the feed, categories, screen mode or
    // flags recomposes this function.
    val uiState by viewModel.collectAsState()
    val feedList = uiState.feedList
    val user = uiState.user
    val lazyListState = rememberLazyListState()

    // Keyed on the flag, so the effect restarts whenever it flips. When it is true, the list jumps
    // to the first item and then the flag is cleared in the view model. That makes the effect run
    // again with false and do nothing, and a later true triggers one more reset.
    LaunchedEffect(uiState.initFeedScroll) {
        if (uiState.initFeedScroll) {
            lazyListState.scrollToItem(
                index = 0,
                scrollOffset = 0,
            )
            // The flag is cleared only after the scroll finishes. If it were never cleared, the
            // same true value would not restart the effect, so a later request to scroll to the
            // top would be ignored.
            viewModel.initializeFeedScroll(false)
        }
    }

    // The effects below run for a long time. Wrapping the callbacks lets them call whichever
    // lambda the caller passed last, without restarting each time a new lambda instance arrives.
    val currentOnBottomSheetSlide by rememberUpdatedState(onBottomSheetSlide)
    val currentOnBottomSheetStateChanged by rememberUpdatedState(onBottomSheetStateChanged)

    // Restarts on every change of the sheet height value and forwards the new height. Dragging the
    // sheet therefore reports a stream of heights to onBottomSheetSlide.
    LaunchedEffect(halfSheetState.bottomSheetScaffoldState.sheetHeight.value) {
        currentOnBottomSheetSlide(halfSheetState.bottomSheetScaffoldState.sheetHeight.value)
    }
    // Reports only when the settled sheet value changes, for example from HalfExpanded to
    // Expanded, not during the drag itself.
    LaunchedEffect(halfSheetState.bottomSheetScaffoldState.currentValue) {
        currentOnBottomSheetStateChanged(halfSheetState.bottomSheetScaffoldState.currentValue)
    }

    // The sheet opens at halfSheetState.peekHeight when collapsed and at sheetHalfHeight when half
    // expanded. The transparent sheet background lets the rounded, clipped column below show
    // through.
    RenbezaBottomSheetScaffold(
        sheetContent = {
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .sizeIn(minHeight = halfSheetState.peekHeight, maxHeight = maxHeight),
                contentAlignment = Alignment.TopStart
            ) {
                // Clipping before the background rounds only the top two corners of the coloured
                // area. The transparent outer Box keeps the corners see-through.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp
                            )
                        )
                        .background(RenbezaTheme.colors.primary2),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Drag handle drawn at the top centre of the sheet. It is decorative only, so
                    // it has no content description.
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp, bottom = 12.dp),
                        painter = painterResource(Drawables.ic_slidingbar),
                        contentDescription = null
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // CategoryView calls back with the CategoryItem first and its position
                        // second. The position becomes the selected index in the view model, and
                        // the item is logged with a visit path taken from the screen mode.
                        // PoiDetailMode and DestinationMode get their own paths, and every other
                        // mode is logged as APP.
                        CategoryView(
                            modifier = Modifier,
                            onCategoryClick = { categoryIndex, count ->
                                viewModel.setSelectedCategoryIndex(count)
                                analyticsAdapter.log(
                                    NowHereMainAnalytics.TabCategory(
                                        when (uiState.screenMode) {
                                            is ScreenMode.PoiDetailMode -> NowhereVisitPath.POI_DETAIL
                                            is ScreenMode.DestinationMode -> NowhereVisitPath.DESTINATION_DETAIL
                                            else -> NowhereVisitPath.APP
                                        },
                                        categoryIndex
                                    )
                                )
                            },
                            selectedIndex = uiState.selectedCategoryIndex,
                            categories = uiState.categories,
                        )

                        Divider(
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 12.dp,
                                    end = 16.dp,
                                    bottom = 8.dp
                                ),
                            color = RenbezaTheme.colors.neutral6
                        )
                    }

                    // Shows the current sort from searchParams. Both taps are passed straight to
                    // the caller.
                    FilterSection(
                        modifier = Modifier,
                        onFilterClick = onFilterClick,
                        onSearchClick = onSearchClick,
                        searchParams = uiState.searchParams,
                    )

                    // weight(1f) gives this Box whatever height the handle, categories and filter
                    // bar leave over, so the list inside scrolls within the sheet instead of
                    // growing it.
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        val screenMode = uiState.screenMode
                        val trendingRegionList = uiState.trendingRegionList
                        val feedRecommendationList = uiState.feedRecommendationList

                        // An empty feed shows the empty state only when the screen mode names a
                        // place. PoiDetailMode uses poiDetail.name and DestinationMode uses
                        // hCodeDetail.displayName. For any other mode, destinationName is null and
                        // the area stays blank.
                        if (feedList.isEmpty()) {
                            val destinationName = when (screenMode) {
                                is ScreenMode.PoiDetailMode -> screenMode.poiDetail.name
                                is ScreenMode.DestinationMode -> screenMode.hCodeDetail.displayName
                                else -> null
                            }

                            if (destinationName != null)
                                EmptyListSection(
                                    user = user,
                                    destinationName = destinationName,
                                    trendingRegions = trendingRegionList,
                                    feedRecommendationList = feedRecommendationList,
                                    onTrendingRegionClick = onTrendingRegionClick,
                                    onFeedRecommendationTitleClick = onFeedRecommendationTitleClick,
                                    onRecommendedFeedClick = onRecommendedFeedClick,
                                )
                        } else {
                            // The list shares lazyListState with the scroll-to-top effect above.
                            // Reaching the bottom asks the view model to load the next page.
                            ListSection(
                                lazyListState = lazyListState,
                                feedList = feedList,
                                user = user,
                                trendingRegions = trendingRegionList,
                                feedRecommendationList = feedRecommendationList,
                                onFeedItemClick = onFeedItemClick,
                                onContentImageClick = onContentImageClick,
                                onContentLikeClick = onContentLikeClick,
                                onTrendingRegionClick = onTrendingRegionClick,
                                onFeedRecommendationTitleClick = onFeedRecommendationTitleClick,
                                onRecommendedFeedClick = onRecommendedFeedClick,
                                onBottomReached = { viewModel.loadMoreList() },
                                modifier = Modifier,
                                initFeedScroll = uiState.initFeedScroll,
                            )
                        }
                    }
                }
            }
        },
        modifier = modifier,
        sheetState = halfSheetState.bottomSheetScaffoldState,
        sheetSwipeEnabled = true,
        sheetBackgroundColor = Color.Transparent,
        sheetPeekHeight = halfSheetState.peekHeight,
        halfExpandedHeight = halfSheetState.sheetHalfHeight.value
    ) {
    }
}

/**
 * Horizontal row of category chips. The chip whose position equals selectedIndex gets the darker
 * border and text. A tap reports the item and its position, and any change to selectedIndex
 * scrolls the row so that chip animates into view. With the defaults, the list state is created
 * here and there are no categories.
 */
@Composable
private fun CategoryView(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onCategoryClick: (CategoryItem, Int) -> Unit = { _, _ -> },
    selectedIndex: Int = 0,
    categories: List<CategoryItem> = emptyList(),
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // selectedIndex가 변경될 때 해당 아이템으로 스크롤
        LaunchedEffect(selectedIndex) {
            // Restarts on each new selectedIndex. A selection made elsewhere, for example by the
            // view model, still brings its chip into view.
            lazyListState.animateScrollToItem(selectedIndex)
        }

        LazyRow(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) {
            // With no key, items are tracked by position, so reordering categories keeps the state
            // of whatever sits at each position.
            itemsIndexed(
                categories,
                key = null,
                contentType = { _, _ -> null },
                itemContent = { index, item ->
                    val isSelected = index == selectedIndex

                    Box(
                        modifier = Modifier.sizeIn(minHeight = 28.dp, minWidth = 28.dp)
                            .border(
                                width = 1.dp,
                                color = if (isSelected) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral7,
                                shape = RenbezaTheme.shapes.shape16
                            ).throttledClickable(onClick = { onCategoryClick(item, index) }),
                        contentAlignment = Alignment.Center
                    ) {
                        // Selection changes both the border colour and the text colour. The font
                        // size goes through fixedFontSize at 14.dp rather than a plain sp value.
                        RenbezaText(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                            text = item.label,
                            color = if (isSelected) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
                            fontSize = fixedFontSize(14.dp),
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
            )
        }
    }
}

/**
 * Wraps the empty-state content in a one-item LazyColumn. The content can then scroll inside the
 * sheet's weighted area when it is taller than the space left.
 */
@Composable
private fun EmptyListSection(
    user: UserMe?,
    destinationName: String,
    trendingRegions: List<TrendingRegion>,
    feedRecommendationList: List<NowHereFeedRecommendation>,
    onTrendingRegionClick: (TrendingRegion) -> Unit,
    onFeedRecommendationTitleClick: (NowHereFeedRecommendation) -> Unit,
    onRecommendedFeedClick: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        item {
            // The destination name, the user and both recommendation lists are passed unchanged.
            // Any layout decisions are left to EmptyListContent.
            EmptyListContent(
                destinationName = destinationName,
                user = user,
                trendingRegions = trendingRegions,
                feedRecommendationList = feedRecommendationList,
                onTrendingRegionClick = onTrendingRegionClick,
                onFeedRecommendationTitleClick = onFeedRecommendationTitleClick,
                onRecommendedFeedClick = onRecommendedFeedClick,
            )
        }
    }
}

/**
 * Sample data for the empty state. It uses seven trending regions, the first copied with count
 * 1000 so one entry differs from the rest, plus one feed recommendation. The white background
 * stands in for the sheet colour.
 */
@Composable
private fun EmptyListSectionPreview() {
    val data = MainScreenData()
    val trendingRegion = data.trendingRegion
    val trendingRegionList = listOf(
        trendingRegion.copy(count = 1000),
        trendingRegion,
        trendingRegion,
        trendingRegion,
        trendingRegion,
        trendingRegion,
        trendingRegion
    )
    val feedRecommendationList = listOf(data.feedRecommendation)

    EmptyListSection(
        user = data.userMe,
        destinationName = "한강로동",
        trendingRegions = trendingRegionList,
        feedRecommendationList = feedRecommendationList,
        onTrendingRegionClick = {},
        onFeedRecommendationTitleClick = {},
        onRecommendedFeedClick = { _, _ -> },
        modifier = Modifier.background(Color.White),
    )
}

/**
 * Sort chip on the left and search pill on the right, both inside one full-width Box. Each is
 * aligned to an edge rather than laid out in a Row, so they never push each other. The defaults
 * allow it to render with no parameters, as the preview does.
 */
@Composable
private fun FilterSection(
    modifier: Modifier = Modifier,
    onFilterClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    searchParams: NowHereFeedSearchParams? = null,
) {
    // RECOMMENDED shows the popularity label. Any other sort, or null searchParams, falls back to
    // the latest-first label.
    val sortText = when (searchParams?.sort) {
        SortOrder.RECOMMENDED -> "인기순"
        else -> "최신순"
    }

    // Uneven padding: 16dp on the start and 12dp on the end. There is no top padding because the
    // divider above already adds space below itself.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 12.dp, bottom = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The border is drawn before the padding, so it encloses the text and the arrow with 14dp
        // by 6dp of space inside. A null indication means a tap shows no ripple.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RenbezaTheme.shapes.shape16
                )
                .align(Alignment.CenterStart)
                .padding(horizontal = 14.dp, vertical = 6.dp)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Opens whatever sort or filter UI the caller provides. This section does not
                    // change searchParams itself.
                    onFilterClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the label chosen above. It uses the same 14.dp fixed size and body2 style as
            // the category chips.
            RenbezaText(
                text = sortText,
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                fontSize = fixedFontSize(14.dp),
                style = RenbezaTheme.typography.body2
            )
            // The down arrow suggests a dropdown. The whole chip is the tap target, not just the
            // icon.
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 2.dp),
                painter = painterResource(DrawableResources.ic_16_arrow_down),
                contentDescription = null
            )
        }

        // The pill has a fixed height of 34dp and a width that fits its content. It is clipped to
        // an 18dp corner radius before the background, so the fill follows the rounded shape.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(34.dp)
                .align(Alignment.CenterEnd)
                .clip(
                    RoundedCornerShape(
                        18.dp
                    )
                )
                .background(RenbezaTheme.colors.bg)
                .padding(start = 12.dp, end = 10.dp)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The search tap is passed on unchanged. No query text is held or entered in
                    // this section.
                    onSearchClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The placeholder text is drawn in the lighter neutral3 colour so it reads as a hint,
            // not as entered text.
            RenbezaText(
                text = "내용 검색",
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral3,
                fontSize = fixedFontSize(14.dp),
                style = RenbezaTheme.typography.body2
            )
            // The search icon sits after the text with a 2dp gap, the same spacing as the sort
            // chip's arrow.
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 2.dp),
                painter = painterResource(DrawableResources.ic_16_search),
                contentDescription = null
            )
        }
    }
}

/**
 * Renders the filter bar with every default: no-op clicks and null searchParams, so it shows the
 * latest-first label.
 */
@Composable
private fun FilterSectionPreview() {
    // Every parameter is left at its default, which is enough to draw the bar.
    FilterSection()
}

/**
 * Renders the merged feed in a LazyColumn driven by the caller's lazyListState. buildFeedItems
 * runs again on every recomposition. Each merged section is turned into the matching row
 * composable, with its divider flag already worked out.
 */
@Composable
private fun ListSection(
    lazyListState: LazyListState,
    feedList: List<NowHereFeedItem>,
    user: UserMe?,
    trendingRegions: List<TrendingRegion>,
    feedRecommendationList: List<NowHereFeedRecommendation>,
    onFeedItemClick: (NowHereFeedItem, isVisible: Boolean, isFriend: Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, index: Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onTrendingRegionClick: (TrendingRegion) -> Unit,
    onFeedRecommendationTitleClick: (NowHereFeedRecommendation) -> Unit,
    onRecommendedFeedClick: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    onBottomReached: () -> Unit,
    modifier: Modifier = Modifier,
    initFeedScroll: Boolean = false,
) {
    // Called with no remember, so the merge and the border pass run again whenever ListSection
    // recomposes.
    val sections = buildFeedItems(
        feedList = feedList,
        trendingRegions = trendingRegions,
        feedRecommendationList = feedRecommendationList,
    )

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
    ) {
        // Keys must be unique within the LazyColumn. Feed ids must not repeat, and neither may
        // recommendation region codes. At most one trending section exists, so its fixed key never
        // collides.
        itemsIndexed(
            items = sections,
            key = { _: Int, item: NowHereSection ->
                when (item) {
                    is NowHereSection.FeedSection -> "feed_${item.feed.id}"
                    is NowHereSection.TrendingRegionSection -> "trending_region"
                    is NowHereSection.FeedRecommendationSection -> "recommendation_${item.recommendation.regionCode}"
                }
            },
            contentType = { _, item ->
                NowHereSection::class
            },
            itemContent = { index, item ->
                when (item) {
                    is NowHereSection.TrendingRegionSection -> {
                        // The trending rows receive the whole region list at once, together with
                        // the border flag from the merge.
                        trendingRegionItem(
                            trendingRegions = item.list,
                            hasUpperBorder = item.hasUpperBorder,
                            onTrendingRegionClick = onTrendingRegionClick,
                        )
                    }
                    is NowHereSection.FeedRecommendationSection -> {
                        // The recommendation row receives a single recommendation. Its feed taps
                        // come back tagged with that recommendation.
                        feedRecommendationItem(
                            feedRecommendation = item.recommendation,
                            hasUpperBorder = item.hasUpperBorder,
                            onFeedRecommendationTitleClick = onFeedRecommendationTitleClick,
                            onRecommendedFeedClick = onRecommendedFeedClick,
                        )
                    }
                    is NowHereSection.FeedSection -> {
                        // initFeedScroll and the list index are passed through with the item, the
                        // user and the three feed callbacks.
                        feedItem(
                            user = user,
                            item = item.feed,
                            hasUpperBorder = item.hasUpperBorder,
                            initFeedScroll = initFeedScroll,
                            index = index,
                            onFeedItemClick = onFeedItemClick,
                            onContentImageClick = onContentImageClick,
                            onContentLikeClick = onContentLikeClick,
                        )
                    }
                }
            }
        )
    }

    // Watches the same list state that the rows use. When the end of the list is reached, it calls
    // onBottomReached, which the main section maps to loadMoreList.
    OnBottomReached(lazyListState) { onBottomReached.invoke() }
}

/**
 * 피드 아이템과 추천 섹션을 조합하여 UI에 표시할 리스트로 변환합니다.
 * 트렌딩 지역(있는 경우)과 추천 섹션들이 차례로 index 2, 6, 10, 14 위치에 삽입됩니다.
 *
 * 피드 아이템이 부족하여 해당 위치가 리스트 크기를 넘으면, 섹션은 리스트의 마지막에 추가됩니다.
 */
private fun buildFeedItems(
    feedList: List<NowHereFeedItem>,
    trendingRegions: List<TrendingRegion>,
    feedRecommendationList: List<NowHereFeedRecommendation>,
): List<NowHereSection> {
    // 추천 섹션을 삽입할 위치
    val recommendationPositions = listOf(2, 6, 10, 14)

    // 추천 섹션 리스트 생성
    val recommendationSections = buildList {
        // 트렌딩 지역
        if (trendingRegions.isNotEmpty()) {
            // The trending section is added first, so when it exists it always takes position 2,
            // and the recommendations shift to 6, 10 and 14.
            add(NowHereSection.TrendingRegionSection(trendingRegions))
        }
        // 일반 추천들
        feedRecommendationList.forEach { add(NowHereSection.FeedRecommendationSection(it)) }
    }

    // 피드 섹션 생성 (모두 NowHereSection.FeedSection)
    val feedSections = feedList.map { NowHereSection.FeedSection(it) }

    // 추천을 적절한 위치에 삽입
    val result = feedSections.toMutableList<NowHereSection>()
    // Each section takes its position by its own index in recommendationPositions; sections past
    // the fourth have no position and go to the end of the list, as in a short feed. Positions
    // are applied one after another to the growing result, so they are indices in the result, not
    // in feedList. Example with 10 feed items, a trending section and 2 recommendations: trending
    // goes to 2, the first recommendation to 6 and the second to 10, so three feed items sit
    // between consecutive sections.
    recommendationSections.forEachIndexed { index, section ->
        val targetPosition = recommendationPositions.getOrElse(index) { result.size }
        // 피드 아이템이 충분하지 않으면 리스트 끝에 삽입
        val insertIndex = if (targetPosition <= result.size) targetPosition else result.size
        // Inserting shifts the later items, so each position counts the sections already placed.
        // With 1 feed item, a trending section and 1 recommendation: trending's target 2 exceeds
        // the size of 1, so it goes to index 1. The recommendation's target 6 exceeds the size of
        // 2, so it goes to index 2. Result: feed, trending, recommendation.
        result.add(insertIndex, section)
    }

    // 테두리 계산: 첫 번째 아이템은 위쪽 테두리 없음
    return result.mapIndexed { index, section ->
        if (index == 0) {
            // The first row never draws a top divider, whatever its type.
            section.applyNewHasUpperBorder(hasUpperBorder = false)
        } else {
            // The previous row is read from result, which is complete before mapping starts, so
            // each check sees the final order.
            val prevSection = result[index - 1]
            val prevIsFeed = prevSection is NowHereSection.FeedSection
            val currentIsFeed = section is NowHereSection.FeedSection

            // 이전과 현재가 모두 FeedSection일 때만 테두리 표시
            val shouldHaveBorder = prevIsFeed && currentIsFeed
            // Only feed-after-feed rows get a divider. For feed, feed, trending, feed, only index
            // 1 is true. Rows next to a trending or recommendation section stay unbordered.
            section.applyNewHasUpperBorder(hasUpperBorder = shouldHaveBorder)
        }
    }
}

/**
 * Starts the sheet half expanded by default. Keyed on the given state, so the same HalfSheetState
 * survives recomposition and a new one is made only when a different BottomSheetState is passed.
 */
@Composable
fun rememberNowHereBottomSheetState(
    bottomSheetState: BottomSheetState = rememberRenbezaBottomSheetState(SheetValue.HalfExpanded)
): HalfSheetState {
    return remember(bottomSheetState) {
        HalfSheetState(bottomSheetState)
    }
}

// 피드 사이의 구분선 (위쪽 테두리)
@Composable
private fun UpperBorder() {
    // A 1dp line inset by 20dp on each side and drawn in the bg colour, so it only separates
    // neighbouring feed rows.
    Divider(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(1.dp),
        color = RenbezaTheme.colors.bg
    )
}

/**
 * Draws the optional divider, then the shared trending-region widget. Region taps are forwarded
 * unchanged.
 */
@Composable
private fun trendingRegionItem(
    trendingRegions: List<TrendingRegion>,
    hasUpperBorder: Boolean,
    onTrendingRegionClick: (TrendingRegion) -> Unit,
) {
    if (hasUpperBorder) UpperBorder()
    // Fully qualified call to the widget in community.feed, distinct from the
    // NowHereSection.TrendingRegionSection data class used in the merge.
    community.feed.TrendingRegionSection(trendingRegions = trendingRegions, onRegionClick = onTrendingRegionClick)
}

/**
 * The divider comes first, then the shared recommendation widget. ListSection does not pass
 * userMe, so it reaches the widget as null here.
 */
@Composable
private fun feedRecommendationItem(
    feedRecommendation: NowHereFeedRecommendation,
    hasUpperBorder: Boolean,
    onFeedRecommendationTitleClick: (NowHereFeedRecommendation) -> Unit,
    onRecommendedFeedClick: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    userMe: UserMe? = null,
) {
    if (hasUpperBorder) UpperBorder()
    // The widget reports only the tapped feed. The lambda adds the enclosing recommendation, which
    // gives the two-argument form the caller expects.
    community.feed.FeedRecommendationSection(
        userMe = userMe,
        feedRecommendation = feedRecommendation,
        onFeedRecommendationClick = onFeedRecommendationTitleClick,
        onRecommendedFeedClick = { feed -> onRecommendedFeedClick(feedRecommendation, feed) },
    )
}

// 피드 한 줄: 세이프봇이 가린 글은 가림 표시, 아니면 본문 (누르면 상세로)
@Composable
private fun feedItem(
    user: UserMe?,
    item: NowHereFeedItem,
    hasUpperBorder: Boolean,
    initFeedScroll: Boolean,
    index: Int,
    onFeedItemClick: (NowHereFeedItem, Boolean, Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
) {
    // The divider is drawn above either kind of row, so blocked posts take part in the same
    // feed-after-feed border rule.
    if (hasUpperBorder) UpperBorder()
    // A SAFE_BOT_BLOCKED post shows only the blocked placeholder. Its content, images and likes
    // are not rendered.
    if (item.status == PostStatus.SAFE_BOT_BLOCKED) {
        // A tap on the placeholder reports the item with both flags set to false.
        NowHereSafeBotBlockedItem(item = item, onSafeBotItemClick = { onFeedItemClick(it, false, false) })
    } else {
        // A tap on the whole row also sends false and false. onReactionClick passes the caller's
        // callback through as it is, so reaction taps carry whatever flags
        // NowHereFeedItemMainSection supplies.
        NowHereFeedItemMainSection(
            feedItem = item,
            onContentImageClick = onContentImageClick,
            onContentLikeClick = onContentLikeClick,
            modifier = Modifier.throttledClickable(onClick = { onFeedItemClick(item, false, false) }),
            userMe = user,
            onReactionClick = onFeedItemClick,
        )
    }
}
