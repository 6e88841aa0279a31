/*
 * Renders a feed keyword-search screen. The view model state supplies results, recent keywords and
 * the sort, region and place filters, while the composable keeps the typed text, the submitted
 * keyword and a flag that switches the lower area from recent history to results. Submitting text
 * or picking a recent keyword sets that flag, stores the keyword and passes it to
 * onRequestKeyword; parent callbacks handle navigation, filter taps and item clicks. Results flow
 * from state into SearchedListSection, which keys rows by keyword and item id and asks the view
 * model for more items when the list bottom is reached. A scrollToTop flag in state scrolls the
 * shared list state back to the first row and is then cleared through the view model.
 */
package nowhere.search.feed

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import com.airbnb.mvrx.compose.collectAsState
import app.compose.OnBottomReached
import com.kakao.taxi.R
import post.model.SortOrder
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import unnamed.RenbezaTheme
import app.compose2.fixedFontSize
import app.compose2.throttledClickable

/**
 * onFeedClick receives the item plus two Boolean flags, and onContentImageClick receives the item
 * plus an Int; both are passed through unchanged from the feed item section in
 * SearchedListSection.
 */
@Composable
fun NowHereFeedSearchScreen(
    viewModel: NowHereSearchFeedViewModel,
    analyticsAdapter: AnalyticsAdapter,
    onBackClick: () -> Unit,
    onRequestKeyword: (String) -> Unit,
    onModifyKeywordClick: () -> Unit,
    onSortClick: () -> Unit,
    onRegionClick: () -> Unit,
    onPlaceClick: () -> Unit,
    onFeedClick: (NowHereFeedItem, Boolean, Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // ViewModel을 활용한 상태 관리
    val state by viewModel.collectAsState()
    // These locals are read from the collected state on every recomposition, so they follow the
    // latest view model state and are not remembered separately.
    val searchedFeedList = state.searchedFeedList
    val searchResultMessage = state.searchResultMessage
    val user = state.user

    // Hoisted here rather than inside SearchedListSection so the scrollToTop effect below can
    // scroll the same list that shows the results.
    val listState = rememberLazyListState()


    // Live contents of the search field. It changes on each keystroke and is replaced by the
    // trimmed value after a submit.
    var queryText by remember {
        mutableStateOf("")
    }

    // Chooses between recent history and results. Only a submit or a recent keyword tap sets it,
    // and this function never sets it back to false.
    var showSearchResult by remember {
        mutableStateOf(false)
    }

    // Last submitted keyword, kept apart from queryText so that editing the field does not change
    // the highlight or the row keys of results already shown. For example, after searching "잠실"
    // and then typing "잠실역", the results still highlight "잠실" until the next submit.
    var inputText by remember {
        mutableStateOf("")
    }

    // Remembered so the same requester survives recomposition. It reaches the input through
    // SearchInputSection's modifier.
    val focusRequester = remember { FocusRequester() }


    // 진입 시 입력창에 포커스 요청
    LaunchedEffect(Unit) {
        // Keyed on Unit, so focus is requested once when the screen enters composition and not on
        // later recompositions.
        focusRequester.requestFocus()
    }

    // ViewModel의 scrollToTop 상태 감지
    LaunchedEffect(state.scrollToTop) {
        // The effect restarts whenever the flag changes. Resetting the flag to false restarts the
        // effect once more, and this check stops that run from scrolling again.
        if (state.scrollToTop) {
            listState.animateScrollToItem(0)
            // The flag is cleared after the animation finishes so that a later true value can
            // trigger another scroll. If the key stayed true, no further change would restart the
            // effect.
            viewModel.scrollToTop(false) // 상태 초기화
        }
    }



    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderSection(
            onBackClick = {
                onBackClick()
            }
        )

        // SearchInputSection already hands onSearch trimmed, non-blank text, so the stored keyword
        // and the request use the same value.
        SearchInputSection(
            text = queryText,
            onValueChange = {
                queryText = it
            },
            onSearch = {
                showSearchResult = true
                inputText = it
                onRequestKeyword(it)
            },
            modifier = Modifier.focusRequester(focusRequester)
        )

        // A Spacer has no content, so its top padding alone gives it a 16dp height.
        Spacer(modifier = Modifier.padding(top = 16.dp))

        // An 8dp tall divider in the background colour acts as a thick band between the input and
        // the area below.
        Divider(
            modifier = Modifier.height(8.dp),
            color = RenbezaTheme.colors.bg
        )

        if (showSearchResult) {
            // A null searchRegion falls back to the label "전체". A null searchPoi is passed on as
            // null, so SearchedListSection applies its own place label.
            SearchedListSection(
                listState = listState,
                list = searchedFeedList,
                searchText = inputText,
                sort = state.searchParams.sort,
                user = user,
                onLoadMore = {
                    viewModel.loadMoreList()
                },
                onSortClick = {
                    onSortClick()
                },
                onRegionClick = {
                    onRegionClick()
                },
                onPlaceClick = {
                    onPlaceClick()
                },
                onFeedClick = { item, isMyItem, isSeeFirst ->
                    onFeedClick(item, isMyItem, isSeeFirst)
                },
                onContentImageClick = { item, archiveViewId ->
                    onContentImageClick(item, archiveViewId)
                },
                onContentLikeClick = { item ->
                    onContentLikeClick(item)
                },
                regionName = state.searchRegion?.name ?: "전체",
                poiName = state.searchPoi?.name,
                searchResultMessage = searchResultMessage
            )
        } else {
            // With no recent keywords, a placeholder message fills the area instead of the history
            // list.
            if (state.recentKeywords.isEmpty())
                EmptyKeywordsView()
            else {
                // A recent keyword tap mirrors a typed submit: it fills the field, sets the
                // submitted keyword and sends the request, then logs an analytics event. The
                // list's edit button is forwarded to onModifyKeywordClick.
                RecentHistorySection(
                    onClick = {
                        showSearchResult = true
                        queryText = it
                        inputText = it
                        onRequestKeyword(it)
                        // 최근 검색어 클릭 로깅
                        analyticsAdapter.logTiara(
                            "지금여기_키워드검색_최근내역_클릭"
                        )
                    },
                    onRemoveClick = {
                        onModifyKeywordClick()
                    },
                    list = state.recentKeywords
                )
            }
        }
    }
}

/**
 * Preview of the header, an empty input and the divider band, with no-op callbacks.
 */
@Preview
@Composable
private fun DividerPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderSection(
            onBackClick = {}
        )

        SearchInputSection(
            text = "",
            onValueChange = {
            },
            onSearch = {
            }
        )

        Spacer(modifier = Modifier.padding(top = 16.dp))

        Divider(
            modifier = Modifier.height(8.dp),
            color = RenbezaTheme.colors.bg
        )

    }
}

/**
 * Preview of the 8dp divider band on its own.
 */
@Preview
@Composable
private fun DividerPreview2() {
    Divider(
        modifier = Modifier.height(8.dp),
        color = RenbezaTheme.colors.bg
    )
}

/**
 * The Box alignment is TopStart, but the text aligns itself to the centre, so the message sits in
 * the middle of the remaining space.
 */
@Composable
private fun EmptyKeywordsView(
    modifier: Modifier = Modifier
) {
    // 최근 검색기록이 없을 경우 화면
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        RenbezaText(
            text = "최근 검색 기록이 없습니다.",
            modifier = Modifier.align(Alignment.Center),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
            fontSize = 16.dp.fixedFontSize()
        )
    }
}

/**
 * Shown as the only row of the result list when the view model supplies a message; it displays
 * whatever text the caller passes.
 */
@Composable
private fun EmptySearchResultView(
    text: String,
    modifier: Modifier = Modifier
) {
    // 검색 결과가 없을 경우 화면
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The illustration has no content description, so screen readers skip it and rely on
            // the text below.
            Image(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                painter = painterResource(R.drawable.img_48_result_none),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(16.dp))


            RenbezaText(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1,
                fontSize = 16.dp.fixedFontSize(),
                textAlign = TextAlign.Center
            )
        }
    }
}

// * 최신순 버튼 미리보기
@Preview
@Composable
private fun FilterButtonPreview() {
    // Preview of one filter chip on a white background.
    FilterButtonView(
        text = "최신순",
        onClick = {
        },
        modifier = Modifier
            .background(color = Color.White)
    )
}

/**
 * Pill-shaped filter chip with a label, a down arrow and a border, used for the sort, region and
 * place filters.
 */
@Composable
private fun FilterButtonView(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 24dp radius exceeds half of the 36dp height, and Compose clamps corner sizes to half the
    // smaller side, so the ends are fully round. Clipping with the same shape as the border keeps
    // the click feedback inside the outline.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(24.dp))
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral6,
                shape = RoundedCornerShape(24.dp)
            )
            .throttledClickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 좌측 간격
        Spacer(modifier = Modifier.width(10.dp))

        // A weight with fill = false lets the label take only the width it needs but shrink when
        // space runs out. A long region or place name is then cut with an ellipsis on one line
        // while the arrow stays visible.
        RenbezaText(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(weight = 1f, fill = false),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
            fontSize = 14.dp.fixedFontSize()
        )

        // 아이콘과의 간격
        Spacer(modifier = Modifier.width(2.dp))

        Image(
            painter = painterResource(R.drawable.ic_16_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
        )

        // 우측 간격
        Spacer(modifier = Modifier.width(10.dp))
    }
}

@Composable
private fun HeaderSection(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The top padding comes before the background and height, so the row is 56dp tall below a 20dp
    // gap that this background does not paint. The inner padding then insets the back icon.
    Row(
        modifier = modifier
            .padding(top = 20.dp)
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Used with indication = null, so tapping the back icon shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        onBackClick()
                    }
                ),
            painter = painterResource(R.drawable.ic_24_back_black),
            contentDescription = "뒤로가기 버튼"
        )
    }
}

/**
 * One row per recent keyword. The trailing button is its only clickable part, and it hands this
 * row's text to onClick.
 */
@Composable
private fun RecentHistoryItemView(
    onClick: (String) -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 텍스트 뷰
        RenbezaText(
            modifier = Modifier
                .padding(end = 16.dp)
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = text,
            color = RenbezaTheme.colors.neutral1,
            fontSize = 16.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body1
        )

        // 삭제 버튼
        RenbezaButtons.Primary2H36(
            onClick = {
                onClick(text)
            },
            modifier = Modifier
                .wrapContentWidth()
        ) {
            RenbezaText(text = "삭제")
        }
    }
}

@Preview
@Composable
private fun RecentHistoryPreview() {
    // Sample keywords so the preview shows the header row followed by three keyword rows.
    val list = listOf("뉴진스", "몽탄", "잠실")
    RecentHistorySection(
        onClick = { item -> },
        onRemoveClick = {},
        list = list,
        modifier = Modifier
            .background(color = Color.White)
    )
}

@Composable
private fun RecentHistorySection(
    onClick: (String) -> Unit,
    onRemoveClick: () -> Unit,
    list: List<String>,
    modifier: Modifier = Modifier
) {
    // 최근 검색기록 뷰
    val listState = rememberLazyListState()
    // Uses its own list state, separate from the results list, so scrollToTop does not move this
    // list.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth(),
        state = listState
    ) {
        // The first lazy item is a fixed header with the title and edit button, so keyword rows
        // start at index 1.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 텍스트 뷰
                RenbezaText(
                    text = "최근 검색 기록",
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 16.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.body1
                )

                // This weighted spacer pushes the edit button to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // 편집 버튼
                RenbezaButtons.Primary2H36(
                    onClick = onRemoveClick,
                    modifier = Modifier
                        .wrapContentWidth()
                ) {
                    RenbezaText(text = "편집")
                }
            }
        }

        // No keys are given, so rows are identified by position, and duplicate keywords do not
        // conflict. Every row shares the same onClick, which receives its keyword string.
        items(list) { text ->
            RecentHistoryItemView(
                text = text,
                onClick = onClick
            )
        }
    }
}

// * 미리보기
@Preview
@Composable
private fun SearchInputPreview() {
    // Preview of the empty input with its placeholder on the primary background.
    SearchInputSection(
        text = "",
        onValueChange = { it ->
        },
        onSearch = { it ->
        },
        modifier = Modifier
            .background(color = RenbezaTheme.colors.primary2)
    )
}

/**
 * The field is controlled: it shows text and reports edits through onValueChange, and only the
 * keyboard search action calls onSearch.
 */
@Composable
private fun SearchInputSection(
    text: String,
    onValueChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the fill is rounded. The text field inside is transparent,
    // with no stroke and square corners, so only this rounded fill shows.
    Row(
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 8.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(RenbezaTheme.colors.bg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.ic_24_departureonly),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically)
        )
        // Read during composition so the search action can drop focus, which closes the keyboard.
        val focusManager = LocalFocusManager.current
        RenbezaTextField(
            value = text,
            onValueChange = {
                onValueChange(it)
            },
            modifier = Modifier
                .background(color = RenbezaTheme.colors.transparent)
                .fillMaxHeight()
                .weight(weight = 1f),
            maxLines = 1,
            shape = androidx.compose.foundation.shape.RoundedCornerShape(0.dp),
            boxStrokeWidth = 0.dp,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    if (text.trim().isNotEmpty()) {
                        // 검색 시 포커스 해제
                        focusManager.clearFocus()
                        // Both calls use the trimmed text. For "  잠실 ", the search gets "잠실" and
                        // the field is rewritten to "잠실". Input that is blank after trimming does
                        // nothing and keeps focus.
                        onSearch(text.trim())
                        onValueChange(text.trim())
                    }
                }
            ),
            paddingValues = RenbezaTextFieldDefaults.paddingValues(
                inputFieldPadding = PaddingValues(
                    start = 8.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
            ),
            placeholder = {
                RenbezaText(text = "검색어를 입력해주세요")
            }
        )
    }
}

/**
 * Lays out three filter chips above a lazy list that shows either one message row or the feed
 * items, and wires end-of-list detection to onLoadMore.
 */
@Composable
private fun SearchedListSection(
    listState: LazyListState,
    list: List<NowHereFeedItem>,
    searchText: String,
    sort: SortOrder,
    user: UserMe?,
    onLoadMore: () -> Unit,
    onSortClick: () -> Unit,
    onRegionClick: () -> Unit,
    onPlaceClick: () -> Unit,
    onFeedClick: (NowHereFeedItem, Boolean, Boolean) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    regionName: String,
    modifier: Modifier = Modifier,
    poiName: String? = null,
    searchResultMessage: String? = null
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // 버튼뷰
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The sort chip's label comes from the current SortOrder's displayText.
            FilterButtonView(
                text = sort.displayText,
                onClick = {
                    onSortClick()
                }
            )

            FilterButtonView(
                text = regionName,
                onClick = {
                    onRegionClick()
                },
                modifier = Modifier.padding(
                    start = 8.dp
                )
            )
            // A null poiName falls back to the label "장소".
            FilterButtonView(
                text = poiName ?: "장소",
                onClick = {
                    onPlaceClick()
                },
                modifier = Modifier.padding(
                    start = 8.dp
                )
            )
        }

        LazyColumn(
            modifier = Modifier.padding(top = 8.dp),
            state = listState
        ) {
            // A non-null message replaces the whole list with a single message row, even if the
            // list still holds items.
            if (searchResultMessage != null) {
                item {
                    EmptySearchResultView(
                        text = searchResultMessage
                    )
                }
            } else {
                // Keys combine the submitted keyword and the item id, for example "잠실_42", so a
                // new search gives every row a fresh key. Ids must be unique within one list
                // because LazyColumn rejects duplicate keys.
                items(
                    items = list,
                    key = {
                        "${searchText}_${it.id}"
                    }
                ) { item ->
                    nowhere.ui.NowHereFeedItemMainSection(
                        feedItem = item,
                        userMe = user,
                        highlightText = searchText,
                        onReactionClick = { feed, isMyItem, isSeeFirst ->
                            onFeedClick(feed, isMyItem, isSeeFirst)
                        },
                        onContentImageClick = { feed, archiveViewId ->
                            onContentImageClick(
                                feed,
                                archiveViewId
                            )
                        },
                        onContentLikeClick = {
                            onContentLikeClick(it)
                        }
                    )
                }
            }
        }
    }

    // 목록 끝에 도달하면 다음 페이지 요청
    val onLoadClick: () -> Unit = remember(onLoadMore) {
        {
            // The wrapper is remembered with onLoadMore as its key, so it is rebuilt only when a
            // different callback arrives.
            onLoadMore()
        }
    }
    // OnBottomReached gets the same listState as the results LazyColumn, so bottom detection
    // follows that list's scroll position.
    OnBottomReached(listState, onLoadClick)
}
