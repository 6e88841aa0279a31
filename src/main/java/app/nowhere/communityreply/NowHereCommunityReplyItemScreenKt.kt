/*
 * Shows one feed reply with its nested replies in a pull-to-refresh list, with a nested-reply
 * input box drawn over the bottom of the list. NowHereCommunityReplyItemScreen collects state from
 * CommunityDetailViewModel and NowHereMainViewModel, branches on the async feedReplyItem, and
 * passes plain values and callbacks to FeedReplyContent. FeedReplyContent lays out a LazyColumn of
 * header, nested replies and footer. One-shot flags in the community state (scrollToBottom,
 * scrollToReply, scrollToTop) are consumed by LaunchedEffects that scroll the list and then ask
 * the view model to clear the flag. Typed text lives in local Compose state and is cleared once
 * posting a nested reply succeeds, while attached image paths are reordered and removed through
 * the view model.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.nowhere.communityreply

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.dragdrop.DragDropRow
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import nowhere.NowHereReplyAction
import app.resources8.DrawableResources
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.withState
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityState
import nowhere.ui.NowHereInputBoxSection
import nowhere.ui.NowHereUploadImageSection
import app.ui.compose2.coloredShadow
import androidx.compose.material.Divider
import nowhere.ui.NowHereDeletedReplyItem
import nowhere.ui.NowHereFeedItemReplySection
import nowhere.ui.NowHereReplyMore
import nowhere.ui.NowHereSafeBotBlockedItem
import post.model.PostStatus
import unnamed.RenbezaTheme

/**
 * Reading value during composition subscribes the caller, so any change in the community state
 * recomposes the reading scope.
 */
private fun getCommunityState(state: State<NowHereCommunityState>): NowHereCommunityState = state.value

private fun getMainState(state: State<NowHereMainState>): NowHereMainState = state.value

private fun getReplyText(state: MutableState<String>): String = state.value

/**
 * Writing value invalidates every scope that read it through getReplyText, so the input box
 * redraws with the new text.
 */
private fun setReplyText(
    state: MutableState<String>,
    value: String,
) {
    state.value = value
}

@Composable
fun NowHereCommunityReplyItemScreen(
    viewModel: CommunityDetailViewModel,
    mainViewModel: NowHereMainViewModel,
    onLoadFail: () -> Unit,
    onBackClick: () -> Unit,
    onSendNestReplyClick: (String) -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    onReplyImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    onNestedReplyPhotoButtonClick: (Int) -> Unit,
    onNestedReplyLikeClick: (NowHereFeedItem) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val communityStateHolder = viewModel.collectAsState()
    val mainStateHolder = mainViewModel.collectAsState()
    // Read once per composition; the scroll-to-bottom index below is computed from this list's
    // size.
    val nestedReplies = getCommunityState(communityStateHolder).nestedReplies

    // onRefresh reads the latest state through withState rather than the composed snapshot. If
    // feedReplyItem() has no value yet, nothing is requested and the indicator stays driven by
    // pullToRefreshState alone.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = getCommunityState(communityStateHolder).pullToRefreshState,
            onRefresh = {
                withState(viewModel) { state ->
                    state.feedReplyItem()?.let { viewModel.getNestedReplies(replyId = it.id) }
                }
            },
        )
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(RenbezaTheme.colors.primary2),
    ) {
        val feedReplyItem = getCommunityState(communityStateHolder).feedReplyItem
        // Uninitialized and Loading leave the list area empty, but the input column below is still
        // drawn.
        when (feedReplyItem) {
            is Uninitialized -> Unit

            is Loading -> Unit

            is Success -> {
                // Remembered inside the Success branch, so leaving Success drops the scroll
                // position and a later Success starts at the top.
                val listState = rememberLazyListState()
                // Keyed on the flag, so the effect relaunches on each toggle. After the flag is
                // cleared, the relaunch sees false and does nothing.
                LaunchedEffect(getCommunityState(communityStateHolder).scrollToBottom) {
                    // The list holds the header at 0, the replies at 1..n and the footer at n+1.
                    // With 3 replies, lastIndex is 2 and 2 + 2 = 4 is the footer. With no replies,
                    // -1 + 2 = 1 is still the footer.
                    if (getCommunityState(communityStateHolder).scrollToBottom) {
                        // Header item, nested replies, then the trailing footer item
                        listState.animateScrollToItem(nestedReplies.lastIndex + 2)
                        // Runs only after the suspending scroll finishes. If the key changes
                        // mid-animation, the effect is cancelled before the flag is cleared.
                        viewModel.updateScrollToBottomState(false)
                    }
                }

                LaunchedEffect(getCommunityState(communityStateHolder).scrollToReply) {
                    if (getCommunityState(communityStateHolder).scrollToReply) {
                        // Index 1 is the first nested reply just below the header, or the footer
                        // when there are none.
                        listState.animateScrollToItem(1)
                        viewModel.scrollToReply(false)
                    }
                }

                LaunchedEffect(getCommunityState(communityStateHolder).scrollToTop) {
                    if (getCommunityState(communityStateHolder).scrollToTop) {
                        // Jumps without animation, then clears the flag through its own reset
                        // call.
                        listState.scrollToItem(0)
                        viewModel.resetScrollToTopState()
                    }
                }

                // A null nestedReplyData or remainingTotal counts as 0, so the "more" row shows
                // only for a positive count, e.g. 5 gives true and 0 gives false.
                val hasNestedRepliesMore =
                    if ((
                            getCommunityState(communityStateHolder).nestedReplyData?.remainingTotal
                                ?: 0L
                        ) > 0L
                    ) {
                        true
                    } else {
                        false
                    }
                // The 58dp bottom padding keeps the lower rows clear of the input column, which is
                // drawn over the same Box.
                FeedReplyContent(
                    listState = listState,
                    replyItem = feedReplyItem.invoke(),
                    pullRefreshState = pullRefreshState,
                    refreshing = getCommunityState(communityStateHolder).pullToRefreshState,
                    user = getCommunityState(communityStateHolder).user,
                    urlWhiteList = getMainState(mainStateHolder).urlWhiteList,
                    hasMoreNestedReplies = hasNestedRepliesMore,
                    nestedReplies = nestedReplies,
                    onLoadNestedReplies = {
                        viewModel.getNestedReplies(
                            replyId = feedReplyItem.invoke().id,
                            loadMore = true,
                        )
                    },
                    onBackClick = onBackClick,
                    onReplyPopupClick = onReplyPopupClick,
                    onUrlClick = onUrlClick,
                    onReplyImageClick = onReplyImageClick,
                    onReplyLikeClick = onReplyLikeClick,
                    onNestedReplyLikeClick = onNestedReplyLikeClick,
                    onNestedReplyPopupClick = onNestedReplyPopupClick,
                    onReleaseSafeBot = {
                        viewModel.releaseSafeBot(it, CommunityDetailViewModel.ReplyItemType.ITEM_NESTED_REPLY)
                    },
                    modifier =
                        Modifier
                            .padding(
                                bottom = 58.dp,
                            ),
                )
            }

            is Fail -> onLoadFail.invoke()
        }

        // Declared after the list in the same Box, so it is drawn on top, pinned to the bottom
        // edge.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .coloredShadow(RenbezaTheme.colors.neutral5, borderRadius = 0.dp, blurRadius = 4.dp, offsetY = 16.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(RenbezaTheme.colors.primary2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Uses remember, not rememberSaveable, so typed text survives recomposition but not a
            // configuration change.
            val replyTextState = remember { mutableStateOf("") }

            val postNestedReplyResult = getCommunityState(communityStateHolder).postNestedReplyResult

            // Keyed on the result object, so only a new result relaunches the effect. Re-emitting
            // the same Success instance does not clear the text again.
            LaunchedEffect(postNestedReplyResult) {
                if (getCommunityState(communityStateHolder).postNestedReplyResult is Success) {
                    setReplyText(replyTextState, "")
                }
            }

            val replyImagePathList = getCommunityState(communityStateHolder).replyImagePathList
            // The 72dp image row appears only while at least one path is attached.
            if (replyImagePathList.isNotEmpty()) {
                DragDropRow(
                    items = replyImagePathList,
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    arrangement = Arrangement.spacedBy(2.dp),
                    onMove = { fromIndex, toIndex ->
                        viewModel.reorderImageList(
                            fromIndex,
                            toIndex,
                        )
                    },
                    itemContent = { image ->
                        NowHereUploadImageSection(
                            item = image,
                            onRemoveItemClick = {
                                viewModel.removeImage(image)
                            },
                        )
                    },
                    modifier =
                        Modifier
                            .height(72.dp)
                            .fillMaxWidth(),
                )
            }
            val replyText = getReplyText(replyTextState)
            // The text is not cleared on submit. The effect on postNestedReplyResult clears it
            // after a successful post.
            NowHereInputBoxSection(
                enabled = false,
                modifier = Modifier,
                text = replyText,
                displayText = "대댓글을 입력해주세요.",
                showCameraButton = true,
                onSubmit = {
                    onSendNestReplyClick(it.trim())
                },
                onTextChange = {
                    // Input longer than 1000 characters is ignored
                    if (it.length <= 1000) {
                        // An edit that would exceed 1000 characters is dropped whole, not
                        // truncated. Pasting 20 characters into 990 gives 1010, so the text stays
                        // at 990.
                        setReplyText(replyTextState, it)
                    }
                },
                onPopupItemSelected = onNestedReplyPhotoButtonClick,
            )
        }
    }
}

/**
 * Holds no view model and takes only values and callbacks, which lets the preview drive it with
 * sample data. The item order here (header, replies, footer) is what the screen's scroll indices
 * rely on.
 */
@Composable
private fun FeedReplyContent(
    listState: LazyListState,
    replyItem: NowHereFeedItem?,
    pullRefreshState: PullRefreshState,
    refreshing: Boolean,
    user: UserMe?,
    urlWhiteList: List<Regex>,
    hasMoreNestedReplies: Boolean,
    nestedReplies: List<NowHereFeedItem>,
    onLoadNestedReplies: () -> Unit,
    onBackClick: () -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    onReplyImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    onNestedReplyLikeClick: (NowHereFeedItem) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onReleaseSafeBot: (NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by all nested reply items across recompositions
    val nestedReplyIdList = remember { ArrayList<String>() }
    // pullRefresh on the outer Box catches the drag over the whole list, and the indicator is
    // drawn last so it sits above the rows.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize(),
            state = listState,
            contentPadding =
                PaddingValues(
                    bottom = 20.dp,
                ),
        ) {
            item {
                FeedReplyHeader(
                    onBackClick = onBackClick,
                    replyItem = replyItem,
                    user = user,
                    urlWhiteList = urlWhiteList,
                    hasMoreNestedReplies = hasMoreNestedReplies,
                    onLoadNestedReplies = onLoadNestedReplies,
                    onReplyPopupClick = onReplyPopupClick,
                    onUrlClick = onUrlClick,
                    onReplyImageClick = onReplyImageClick,
                    onReplyLikeClick = onReplyLikeClick,
                )
            }
            // Keys are reply ids, so item state follows a reply when earlier replies are inserted
            // by load-more. LazyColumn rejects duplicate keys, so the ids in nestedReplies must be
            // unique.
            items(
                count = nestedReplies.size,
                key = {
                    nestedReplies[it].id
                },
                contentType = {
                    null
                },
            ) {
                NestedReplyItem(
                    item = nestedReplies[it],
                    user = user,
                    onReplyImageClick = onReplyImageClick,
                    onNestedReplyLikeClick = onNestedReplyLikeClick,
                    onNestedReplyPopupClick = onNestedReplyPopupClick,
                    onUrlClick = onUrlClick,
                    urlWhiteList = urlWhiteList,
                    nestedReplyIdList = nestedReplyIdList,
                    onReleaseSafeBot = onReleaseSafeBot,
                )
            }

            // Trailing item that the scroll-to-bottom index lands on.
            item {
                FeedReplyFooter()
            }
        }

        // Shows the refreshing flag passed in, not one read back from pullRefreshState; the screen
        // feeds both from pullToRefreshState.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Renders the content with MainScreenData samples in light and night modes, reusing the feed item
 * as the single nested reply.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FeedReplyPreview() {
    val data = MainScreenData()
    RenbezaTheme {
        FeedReplyContent(
            listState = rememberLazyListState(),
            replyItem = data.feedItem,
            pullRefreshState = rememberPullRefreshState(refreshing = true, onRefresh = {}),
            refreshing = false,
            user = data.userMe,
            urlWhiteList = listOf(),
            hasMoreNestedReplies = false,
            nestedReplies = listOf(data.feedItem),
            onLoadNestedReplies = {},
            onBackClick = {},
            onReplyPopupClick = { _, _ -> },
            onUrlClick = {},
            onReplyImageClick = { _, _ -> },
            onReplyLikeClick = {},
            onNestedReplyLikeClick = {},
            onNestedReplyPopupClick = { _, _ -> },
            onReleaseSafeBot = {},
        )
    }
}

/**
 * A 56dp bar whose top 8dp padding is applied before the background, so that strip takes the
 * parent's color.
 */
@Composable
internal fun HeaderSection(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .padding(top = 8.dp)
                .background(RenbezaTheme.colors.primary2)
                .fillMaxWidth()
                .height(56.dp)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        onBackClick()
                    },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun HeaderSectionPreview() {
    RenbezaTheme {
        HeaderSection(
            onBackClick = {},
        )
    }
}

// The reply the screen is about, under the back button, with the row that loads earlier nested replies.
@Composable
private fun FeedReplyHeader(
    onBackClick: () -> Unit,
    replyItem: NowHereFeedItem?,
    user: UserMe?,
    urlWhiteList: List<Regex>,
    hasMoreNestedReplies: Boolean,
    onLoadNestedReplies: () -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    onReplyImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
) {
    // With a null replyItem, only the back bar and, if requested, the "more" row are shown.
    Column {
        HeaderSection(onBackClick = onBackClick)
        replyItem?.let {
            NowHereFeedItemReplySection(
                it, user, false, onReplyImageClick, {}, onReplyLikeClick, onReplyPopupClick, onUrlClick,
                Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp), urlWhiteList
            )
        }
        // Driven by the remainingTotal check in the screen; a tap calls the load-more request for
        // this reply.
        if (hasMoreNestedReplies) {
            NowHereReplyMore(
                "이전 대댓글 더보기",
                Modifier.throttledClickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onLoadNestedReplies() },
            )
        }
    }
}

// A nested reply: its text, the safe-bot cover (a tap reveals it), or the deleted note.
@Composable
private fun NestedReplyItem(
    item: NowHereFeedItem,
    user: UserMe?,
    onReplyImageClick: (NowHereFeedItem, Int) -> Unit,
    onNestedReplyLikeClick: (NowHereFeedItem) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    urlWhiteList: List<Regex>,
    nestedReplyIdList: MutableList<String>,
    onReleaseSafeBot: (NowHereFeedItem) -> Unit,
) {
    // Adds each id once by a linear membership check. The list is a plain ArrayList remembered by
    // FeedReplyContent, so it persists across recompositions and adding to it triggers none.
    if (item.id !in nestedReplyIdList) nestedReplyIdList.add(item.id)
    // The 52dp start inset indents nested replies 32dp further than the parent reply's 20dp.
    val modifier = Modifier.padding(start = 52.dp, top = 16.dp, end = 20.dp)
    // NORMAL shows the full reply and SAFE_BOT_BLOCKED shows the cover with its release callback.
    // Every other status falls through to the deleted-reply note.
    when (item.status) {
        PostStatus.NORMAL -> NowHereFeedItemReplySection(
            item, user, false, onReplyImageClick, {}, onNestedReplyLikeClick, onNestedReplyPopupClick, onUrlClick,
            modifier, urlWhiteList
        )
        PostStatus.SAFE_BOT_BLOCKED -> NowHereSafeBotBlockedItem(item, onReleaseSafeBot, modifier)
        else -> NowHereDeletedReplyItem(item, modifier)
    }
}

/**
 * A 1dp divider 12dp below the last nested reply, in the background color.
 */
@Composable
private fun FeedReplyFooter() {
    Divider(modifier = Modifier.padding(top = 12.dp).height(1.dp), color = RenbezaTheme.colors.bg)
}
