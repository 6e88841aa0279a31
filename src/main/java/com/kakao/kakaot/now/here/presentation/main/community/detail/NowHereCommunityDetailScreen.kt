/*
 * Renders the detail view of one community post with its replies and a reply input bar, driven by
 * the Mavericks state of CommunityDetailViewModel and NowHereMainViewModel.
 * NowHereCommunityDetailScreen collects that state and turns the one-shot flags scrollToReply,
 * scrollToBottom and scrollToTop into list scrolls, resetting each flag afterwards. It hands the
 * loaded post to FeedDetail, which builds a LazyColumn of a sticky FeedDetailHeader, a post body
 * item, and either reply rows or EmptyReplySection. Likes, reply paging and safe-bot release go
 * straight to the view model, while navigation, popups and sends go back through callbacks. The
 * input bar is drawn over the bottom of the screen and keeps its own text, which it clears when
 * posting a reply succeeds.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import nowhere.NowHereReplyAction
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.R
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import nowhere.ui.Corner
import nowhere.ui.NowHereFeedItemMainSection
import component.NowHereReplyItem
import nowhere.ui.NowHereInputBoxSection
import nowhere.ui.NowHerePopup
import nowhere.ui.NowHereUploadImageSection
import app.ui.compose2.coloredShadow
import compose.widget.text.RenbezaText
import app.dragdrop.DragDropRow
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.compose2.toPx
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.RegionLocation
import app.nowhere.model.UserMe
import app.nowhere.main.MainScreenData
import timber.log.Timber
import unnamed.RenbezaTheme

/**
 * Screen entry point. It reads the post, the replies and the scroll flags from viewModel and only
 * the URL whitelist from mainViewModel. The reply input bar is drawn whatever the load state is,
 * but the post list is drawn only once feedItemAsync is Success.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowHereCommunityDetailScreen(
    viewModel: CommunityDetailViewModel,
    mainViewModel: NowHereMainViewModel,
    onLoadFail: (Int) -> Unit,
    onBackClick: () -> Unit,
    onSaveClick: (NowHereFeedItem) -> Unit,
    onShareClick: (NowHereFeedItem) -> Unit,
    onPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onLocationClick: (RegionLocation) -> Unit,
    onUrlClick: (String) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onReplyItemClick: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onReplyItemContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyPhotoButtonClick: (Int) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onSendReplyClick: (String) -> Unit,
    showRestrictedDefault: Boolean,
    modifier: Modifier = Modifier,
) {
    // Collecting the state here makes the whole screen recompose on every state change, and each
    // LaunchedEffect below is keyed on one of its fields.
    val state by viewModel.collectAsState()
    val mainState by mainViewModel.collectAsState()

    // The list and the input bar share this Box. The bar is drawn second and aligned to the
    // bottom, so it sits on top of the list.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 20.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.primary2)
    ) {
        // Only Success and Fail are handled. Uninitialized and Loading leave the content area
        // empty, but the input bar below is still shown.
        when (val feedItemAsync = state.feedItemAsync) {
            is Success -> {
                // The indicator's refreshing flag comes from the view model's pullToRefreshState,
                // so the spinner stops only when the view model clears that flag.
                val pullRefreshState = rememberPullRefreshState(
                    state.pullToRefreshState,
                    {
                        // withState reads the view model's state at the moment of the pull, not
                        // the snapshot this composition captured, so refresh always gets current
                        // data.
                        withState(viewModel) { currentState ->
                            viewModel.refresh(currentState)
                        }
                    }
                )
                // Density is needed to turn the dp offset below into the pixel value that
                // animateScrollToItem expects.
                val density = LocalDensity.current
                val lazyListState = rememberLazyListState()
                // Keeps the reply list below the 60dp sticky header
                val replyScrollOffset = 60.dp.toPx(density)
                // The effect is keyed on the flag, so it runs each time the flag changes. Only a
                // true value scrolls.
                LaunchedEffect(key1 = state.scrollToReply) {
                    if (state.scrollToReply) {
                        // Index 2 is the first row after the sticky header (item 0) and the post
                        // body (item 1): the first reply, or EmptyReplySection when there are
                        // none. The negative offset stops the row exactly at the header's lower
                        // edge; at density 3 that is -180px.
                        lazyListState.animateScrollToItem(
                            2,
                            -replyScrollOffset.toInt()
                        )
                        // Resetting the flag to false lets a later true change the key again.
                        // Without this, a second request would not rerun the effect.
                        viewModel.scrollToReply(false)
                    }
                }
                LaunchedEffect(key1 = state.scrollToBottom) {
                    if (state.scrollToBottom) {
                        // The target index equals the reply count, or 1 with no replies. For
                        // example, 3 replies scroll to index 3, while an empty list scrolls to
                        // index 1, the post body item.
                        val index =
                            if (state.feedReplies.isNotEmpty()) state.feedReplies.lastIndex + 1 else 1
                        lazyListState.animateScrollToItem(
                            index
                        )
                        // As with scrollToReply, clearing the flag is what lets the next true
                        // retrigger this effect.
                        viewModel.updateScrollToBottomState(false)
                    }
                }

                // Jumps straight to the sticky header without animation, then clears the flag
                // through its own reset method.
                LaunchedEffect(key1 = state.scrollToTop) {
                    if (state.scrollToTop) {
                        lazyListState.scrollToItem(0)
                        viewModel.resetScrollToTopState()
                    }
                }
                // Shows the "more replies" row only when reply paging data exists and
                // remainingTotal is positive. Null data counts as nothing left to load.
                val hasMoreReplies = state.feedReplyData?.let { it.remainingTotal > 0L } ?: false
                // Like toggles, loading more replies and safe-bot release are handled by the view
                // model here. The remaining callbacks pass through to the caller. onReplyItemClick
                // is adapted so the caller also receives the parent post.
                FeedDetail(
                    lazyListState = lazyListState,
                    feedItem = feedItemAsync(),
                    pullRefreshState = pullRefreshState,
                    isRefreshing = state.pullToRefreshState,
                    userMe = state.user,
                    hasMoreReplies = hasMoreReplies,
                    feedReplies = state.feedReplies,
                    onMoreReplyClick = {
                        viewModel.getFeedReplies(feedItemAsync().id, true)
                    },
                    onBackClick = onBackClick,
                    onSaveClick = onSaveClick,
                    onShareClick = onShareClick,
                    onPopupClick = onPopupClick,
                    onLocationClick = onLocationClick,
                    onUrlClick = onUrlClick,
                    onContentImageClick = onContentImageClick,
                    onContentLikeClick = onContentLikeClick,
                    onReplyItemClick = {
                        onReplyItemClick(feedItemAsync(), it)
                    },
                    onReplyItemContentImageClick = onReplyItemContentImageClick,
                    onReplyLikeClick = { replyItem ->
                        viewModel.toggleLikeReply(replyItem)
                    },
                    onReplyPopupClick = onReplyPopupClick,
                    onNestedReplyLikeClick = { _, nestedReplyItem ->
                        viewModel.toggleLikeNestedReply(nestedReplyItem)
                    },
                    onNestedReplyPopupClick = onNestedReplyPopupClick,
                    onReleaseSafeBot = { item, isReply ->
                        viewModel.releaseSafeBot(item, isReply)
                    },
                    modifier = Modifier.padding(bottom = 58.dp),
                    urlWhiteList = mainState.urlWhiteList,
                )
            }

            is Fail -> {
                // Any error is logged, then reported as its GatewayException code. Any other
                // exception type is reported as -1.
                Timber.w(feedItemAsync.error)
                onLoadFail((feedItemAsync.error as? GatewayException)?.code ?: -1)
            }

            else -> {}
        }

        // The input bar has no fixed height and grows when the image row is shown. The list's
        // fixed 58dp bottom padding does not follow that growth.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .coloredShadow(RenbezaTheme.colors.neutral5, borderRadius = 0.dp, blurRadius = 4.dp, offsetY = 16.dp)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(RenbezaTheme.colors.primary2)
        ) {
            // The draft text lives in the composition, not the view model. remember keeps it
            // across recompositions but not across activity recreation.
            var text by remember {
                mutableStateOf("")
            }

            // Keyed on postReplyResult, so it rechecks whenever the result object changes. Only a
            // Success clears the draft; a Fail keeps it so the user can resend.
            LaunchedEffect(state.postReplyResult) {
                if (state.postReplyResult is Success) {
                    text = ""
                }
            }

            // The image row is composed only while at least one image path is attached, so the bar
            // stays compact otherwise.
            if (state.replyImagePathList.isNotEmpty()) {
                // Drag reordering and removal only call the view model. The row redraws from
                // replyImagePathList once that list is updated.
                DragDropRow(
                    items = state.replyImagePathList,
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    arrangement = Arrangement.spacedBy(2.dp),
                    onMove = { fromIndex, toIndex ->
                        viewModel.reorderImageList(fromIndex, toIndex)
                    },
                    itemContent = { image ->
                        NowHereUploadImageSection(
                            image,
                            { viewModel.removeImage(image) }
                        )
                    },
                    modifier = Modifier
                        .height(72.dp)
                        .fillMaxWidth()
                )
            }

            // Arguments are passed by position, so their order must match NowHereInputBoxSection's
            // parameter list. The send lambda trims surrounding whitespace before it calls
            // onSendReplyClick.
            NowHereInputBoxSection(
                showRestrictedDefault,
                Modifier,
                text,
                "댓글을 입력해주세요.",
                true,
                { onSendReplyClick(it.trim()) },
                { onReplyPhotoButtonClick(it) },
                {
                    // Edits that would make the draft longer than 1000 characters are dropped
                    // whole, not truncated. Pasting into 995 characters of text in a way that
                    // reaches 1001 leaves the previous 995 characters in place.
                    if (it.length <= 1000) {
                        text = it
                    }
                },
            )
        }
    }
}

/**
 * Placeholder shown as the only item after the post body when feedReplies is empty. It shows a
 * centered illustration and a two-line prompt with 40dp of padding above and below.
 */
@Composable
fun EmptyReplySection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_48_nocomment),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        RenbezaText(
            text = "아직 댓글이 없어요.\n첫 댓글을 남겨주세요.",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            color = RenbezaTheme.colors.neutral3,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Preview of the empty-reply placeholder, wrapped in the app theme so theme colors and typography
 * resolve.
 */
@Preview
@Composable
private fun EmptyReplySectionPreview() {
    RenbezaTheme {
        EmptyReplySection()
    }
}

/**
 * Stateless list body. The scroll position, refresh state and all data come from the caller. The
 * scroll effects above assume its fixed item order: the sticky header is item 0, the post body is
 * item 1, and replies or the placeholder start at item 2.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
private fun FeedDetail(
    lazyListState: LazyListState,
    feedItem: NowHereFeedItem,
    pullRefreshState: PullRefreshState,
    isRefreshing: Boolean,
    userMe: UserMe?,
    hasMoreReplies: Boolean,
    feedReplies: List<NowHereFeedItem>,
    onMoreReplyClick: () -> Unit,
    onBackClick: () -> Unit,
    onSaveClick: (NowHereFeedItem) -> Unit,
    onShareClick: (NowHereFeedItem) -> Unit,
    onPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onLocationClick: (RegionLocation) -> Unit,
    onUrlClick: (String) -> Unit,
    onContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onContentLikeClick: (NowHereFeedItem) -> Unit,
    onReplyItemClick: (NowHereFeedItem) -> Unit,
    onReplyItemContentImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onNestedReplyLikeClick: (NowHereFeedItem, NowHereFeedItem) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onReleaseSafeBot: (NowHereFeedItem, CommunityDetailViewModel.ReplyItemType) -> Unit,
    modifier: Modifier = Modifier,
    urlWhiteList: List<Regex> = emptyList(),
) {
    // A plain mutable list, not snapshot state, remembered once and handed by reference to every
    // NowHereReplyItem. Changes made to it by those rows do not cause recomposition by themselves.
    val replyIds = remember { mutableListOf<String>() }

    // pullRefresh on the outer Box catches the pull gesture over the whole list, and the indicator
    // is drawn on top of the list.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxSize(),
            state = lazyListState,
        ) {
            // The header stays pinned while replies scroll under it. This is why scrolling to
            // replies subtracts the header's 60dp height.
            stickyHeader {
                FeedDetailHeader(
                    feedItem,
                    userMe,
                    onBackClick,
                    onSaveClick,
                    onShareClick,
                    onPopupClick
                )
            }
            // The post body, the safe-bot notice and the optional "more" row share one lazy item.
            // They scroll as one unit and keep the reply index fixed at 2 whether or not the
            // "more" row is shown.
            item {
                NowHereFeedItemMainSection(
                    feedItem,
                    onContentImageClick,
                    onContentLikeClick,
                    userMe = userMe,
                    isDetail = true,
                    onLocationClick = onLocationClick,
                    onUrlClick = onUrlClick,
                    linkPatterns = urlWhiteList,
                    isPhotoClickable = true
                )
                NowHereDetailSafeBotGuide()
                if (hasMoreReplies) {
                    // The "more" row sits above the replies, and tapping it runs onMoreReplyClick.
                    FeedReplyMore(Modifier.throttledClickable { onMoreReplyClick() })
                }
            }
            if (feedReplies.isNotEmpty()) {
                // Keying rows by reply id keeps each row's remembered state with its reply when
                // earlier replies are inserted. LazyColumn throws if two replies share an id.
                items(feedReplies, key = { it.id }) { reply ->
                    NowHereReplyItem(
                        reply,
                        userMe,
                        onReplyItemContentImageClick,
                        onReplyItemClick,
                        onReplyLikeClick,
                        onReplyPopupClick,
                        onUrlClick,
                        urlWhiteList,
                        replyIds,
                        onReleaseSafeBot,
                        onNestedReplyPopupClick,
                        onNestedReplyLikeClick
                    )
                }
            } else {
                // The empty state takes the slot at index 2 that replies would occupy, so the
                // scroll-to-reply target stays valid.
                item {
                    EmptyReplySection()
                }
            }
        }
        // Composed after the LazyColumn so it is drawn over the list, centered at its top edge.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * A 60dp header row with back, save, share and "more" icons. The "more" icon opens a popup whose
 * options depend on whether the signed-in user wrote the post. The popup's visibility and anchor
 * position are local to this composable.
 */
@Composable
internal fun FeedDetailHeader(
    feedItem: NowHereFeedItem,
    userMe: UserMe?,
    onBackClick: () -> Unit,
    onSaveClick: (NowHereFeedItem) -> Unit,
    onShareClick: (NowHereFeedItem) -> Unit,
    onPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Window bounds of the "more" icon, used to place the popup. The value stays Rect.Zero until
    // the icon is laid out for the first time.
    var rect by remember { mutableStateOf(Rect.Zero) }
    // Local popup flag. It is reset to false whenever the popup is dismissed or one of its options
    // is chosen.
    var isPopupVisible by remember { mutableStateOf(false) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(RenbezaTheme.colors.primary2)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(remember { MutableInteractionSource() }, null) {
                    onBackClick()
                }
        )
        // The weighted spacer pushes the back icon to the left edge and the other three icons to
        // the right.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = if (feedItem.reaction?.bookmarked == true) {
                painterResource(id = R.drawable.ic_24_save_on)
            } else {
                painterResource(id = R.drawable.ic_24_save_off)
            },
            contentDescription = "글 저장하기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(remember { MutableInteractionSource() }, null) {
                    onSaveClick(feedItem)
                }
        )
        Image(
            painter = painterResource(id = R.drawable.ic_24_share),
            contentDescription = "공유하기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(remember { MutableInteractionSource() }, null) {
                    onShareClick(feedItem)
                }
                .padding(horizontal = 12.dp)
        )
        Image(
            painter = painterResource(id = R.drawable.ic_24_more_black),
            contentDescription = "더보기 버튼",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .throttledClickable(remember { MutableInteractionSource() }, null) {
                    // Toggles the flag, so tapping the icon while the popup is open closes it.
                    isPopupVisible = if (isPopupVisible.not()) {
                        true
                    } else {
                        false
                    }
                }
                .onGloballyPositioned { coordinates ->
                    rect = coordinates.boundsInWindow()
                }
        )

        // The popup is composed only while visible and is anchored to the icon bounds stored in
        // rect.
        if (isPopupVisible) {
            NowHerePopup(
                isPopupVisible,
                rect,
                Corner.TOP_RIGHT,
                Modifier.offset(x = 12.dp),
                {
                    // Outside dismissal only hides the popup; no action is sent.
                    isPopupVisible = false
                },
            ) {
                Column(
                    modifier = Modifier
                        .coloredShadow(Color(0x14262D39), borderRadius = 0.dp, blurRadius = 1.dp, offsetY = 3.dp)
                        .border(1.dp, RenbezaTheme.colors.neutral5, RenbezaTheme.shapes.shape8)
                        .background(RenbezaTheme.colors.white1)
                        .padding(vertical = 8.dp)
                ) {
                    // With no signed-in user (userMe is null), the post counts as someone else's,
                    // so the menu shows report and block.
                    val isMine = userMe != null && userMe.userId == feedItem.userId
                    val text = if (isMine) {
                        "수정"
                    } else {
                        "신고"
                    }
                    // The first option sends MODIFY for the author and FLAG for everyone else. The
                    // popup is hidden before the callback runs.
                    RenbezaText(
                        text = text,
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp)
                            .throttledClickable {
                                isPopupVisible = false
                                onPopupClick(
                                    if (isMine) NowHereReplyAction.MODIFY else NowHereReplyAction.FLAG,
                                    feedItem
                                )
                            }
                    )
                    val text2 = if (isMine) {
                        "삭제"
                    } else {
                        "차단"
                    }
                    // The second option sends DELETE for the author and BLOCK for everyone else,
                    // with the same hide-then-callback order.
                    RenbezaText(
                        text = text2,
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp)
                            .throttledClickable {
                                isPopupVisible = false
                                onPopupClick(
                                    if (isMine) NowHereReplyAction.DELETE else NowHereReplyAction.BLOCK,
                                    feedItem
                                )
                            }
                    )
                }
            }
        }
    }
}

/**
 * Preview of the header using the sample post and user from MainScreenData.
 */
@Preview
@Composable
private fun FeedDetailHeaderPreview() {
    val previewData = MainScreenData()
    RenbezaTheme {
        FeedDetailHeader(
            previewData.feedItem,
            previewData.userMe,
            {},
            {},
            {},
            { _: NowHereReplyAction, _: NowHereFeedItem -> }
        )
    }
}

/**
 * Arguments are positional and must follow FeedDetail's parameter order; the 16 lambdas match its
 * 16 callbacks. modifier and urlWhiteList fall back to their defaults.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview
@Composable
private fun FeedDetailPreview() {
    val previewData = MainScreenData()
    RenbezaTheme {
        FeedDetail(
            rememberLazyListState(),
            previewData.feedItem,
            rememberPullRefreshState(true, {}),
            false,
            null,
            false,
            emptyList(),
            {},
            {},
            {},
            {},
            { _, _ -> },
            {},
            {},
            { _, _ -> },
            {},
            {},
            { _, _ -> },
            {},
            { _, _ -> },
            { _, _ -> },
            { _, _ -> },
            { _, _ -> },
        )
    }
}

/**
 * Fixed 51dp row with a divider. The weighted inner Row fills 50dp and the Divider takes the
 * remaining 1dp. The caller supplies the click behavior through modifier.
 */
@Composable
fun FeedReplyMore(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(51.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets this Row take all height the divider does not use, so the label stays
        // vertically centered in 50dp.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_16_short_line),
                contentDescription = null,
            )
            RenbezaText(
                text = "이전 댓글 더보기",
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                fontSize = 14.dp.fixedFontSize(),
                overflow = TextOverflow.Ellipsis,
                style = RenbezaTheme.typography.body2B,
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.bg
        )
    }
}

@Preview
@Composable
private fun FeedReplyMorePreview() {
    RenbezaTheme {
        FeedReplyMore()
    }
}

/**
 * Fixed 44dp notice strip shown under the post body. The Divider is aligned to the bottom of the
 * Box, so it overlays the strip's last 1dp and takes no extra height.
 */
@Composable
internal fun NowHereDetailSafeBotGuide() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_16_safebot),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            RenbezaText(
                text = "세이프봇이 악성댓글을 가려줍니다.",
                modifier = Modifier
                    .padding(start = 6.dp)
                    .align(Alignment.CenterVertically),
                color = RenbezaTheme.colors.neutral3,
                fontSize = 14.dp.fixedFontSize(),
                style = RenbezaTheme.typography.body2,
            )
        }
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            color = RenbezaTheme.colors.bg
        )
    }
}

/**
 * Preview of the safe-bot notice. Unlike the other previews here, it is not wrapped in
 * RenbezaTheme.
 */
@Preview
@Composable
private fun NowHereDetailSafeBotGuidePreview() {
    NowHereDetailSafeBotGuide()
}
