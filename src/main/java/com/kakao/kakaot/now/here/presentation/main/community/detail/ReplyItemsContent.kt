/*
 * Draws one top-level reply from items, picked by index, as a single lazy-list entry: the reply,
 * its nested replies and a divider beneath. The reply's status picks the composable. NORMAL gets
 * the full reply section, and SAFE_BOT_BLOCKED gets that section only when the id is in
 * safeBotIds, or a long-pressable placeholder otherwise. Any other status gets a deleted
 * placeholder. Nested replies follow the same status rules, but they are indented and send user
 * taps to onNestedReplySelected and menu taps to onReplyEdit. All data and callbacks come from
 * constructor arguments, and the only state kept is one remembered interaction source.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import nowhere.ui.NowHereDeletedReplyItem
import nowhere.ui.NowHereFeedItemReplySection
import nowhere.ui.NowHereReplyMore
import nowhere.ui.NowHereSafeBotBlockedItem
import nowhere.NowHereReplyAction
import post.model.PostStatus
import unnamed.RenbezaTheme
import app.compose2.throttledClickable
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * LazyListScope용 article 댓글 표시
 */
class ReplyItemsContent(
    private val items: List<NowHereFeedItem>,
    private val me: UserMe,
    private val onLike: (NowHereFeedItem, Boolean) -> Unit,
    private val onItemClick: (NowHereFeedItem) -> Unit,
    private val onUserClick: (NowHereFeedItem) -> Unit,
    private val onReplyAction: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    private val onReplyDetail: (NowHereFeedItem) -> Unit,
    private val expandedReplyIds: List<String>,
    private val safeBotIds: List<String>,
    private val onReplySelected: (List<String>, NowHereFeedItem) -> Unit,
    private val onReplyEdit: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    private val onNestedReplySelected: (NowHereFeedItem, NowHereFeedItem) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The function type with a LazyItemScope receiver becomes invoke(scope, index) here. The scope
     * argument is never used, and index picks which entry of items to draw.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // This is a plain list get, so an index outside 0 until items.size throws instead of
        // giving null.
        val reply = items[index]
        // A top-aligned column stacks the reply, its nested replies and the divider in that order,
        // so the group scrolls as one lazy item.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Exactly one branch draws the top-level reply; every status other than NORMAL and
            // SAFE_BOT_BLOCKED falls through to the deleted placeholder.
            when (reply.status) {
                // Top-level rows pass isTopLevel = true, a 20.dp side inset and onReplyAction as
                // the three-dots handler, while nested rows use onReplyEdit. expandedReplyIds is
                // passed as the highlight set.
                PostStatus.NORMAL -> {
                    NowHereFeedItemReplySection(
                        item = reply,
                        me = me,
                        isTopLevel = true,
                        onLike = onLike,
                        onItemClick = onItemClick,
                        onUserClick = onUserClick,
                        onThreeDotsClick = onReplyAction,
                        onReplyDetail = onReplyDetail,
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 20.dp,
                        ),
                        highlightedReplyIds = expandedReplyIds,
                    )
                }

                PostStatus.SAFE_BOT_BLOCKED -> {
                    // The id check decides between the two branches. For example, with safeBotIds
                    // = ["a"], a blocked reply with id "a" gets the full section, while one with
                    // id "b" gets the placeholder.
                    if (safeBotIds.contains(reply.id)) {
                        NowHereFeedItemReplySection(
                            item = reply,
                            me = me,
                            isTopLevel = true,
                            onLike = onLike,
                            onItemClick = onItemClick,
                            onUserClick = onUserClick,
                            onThreeDotsClick = onReplyAction,
                            onReplyDetail = onReplyDetail,
                            modifier = Modifier.padding(
                                start = 20.dp,
                                top = 16.dp,
                                end = 20.dp,
                            ),
                            highlightedReplyIds = expandedReplyIds,
                        )
                    } else {
                        // This placeholder gets no padding, and on long press it hands the whole
                        // safeBotIds list plus this reply to onReplySelected.
                        NowHereSafeBotBlockedItem(
                            item = reply,
                            onLongClick = { onReplySelected(safeBotIds, reply) },
                        )
                    }
                }

                else -> {
                    // Any remaining status draws the deleted placeholder, here without the 20.dp
                    // inset the full section uses.
                    NowHereDeletedReplyItem(item = reply)
                }
            }

            // 대댓글 영역
            if (reply.replyCount > 0) {
                // The choice is made from replyCount, not from the size of replies.items. With
                // replyCount 5 only the last child is shown under a "more" row, while with
                // replyCount 3 every child in replies.items is drawn. A count of 0 skips this
                // block and goes straight to the divider.
                val hasMore = reply.replyCount > 3
                if (hasMore) {
                    // "이전 대댓글 N개 더보기"
                    val therickSidesMoreInteractionSource = remember { MutableInteractionSource() }
                    // The label subtracts one because one nested reply is shown below it;
                    // replyCount 5 gives "4". A tap calls onItemClick with the parent through
                    // throttledClickable, with indication null. The interaction source is
                    // remembered, so it stays the same across recompositions of this item.
                    NowHereReplyMore(
                        label = "이전 대댓글 ${reply.replyCount - 1}개 더보기",
                        modifier = Modifier.throttledClickable(
                            interactionSource = therickSidesMoreInteractionSource,
                            indication = null,
                            onClick = { onItemClick(reply) },
                        ),
                    )

                    // 최신 대댓글 1개
                    val lastReply = reply.replies?.items?.lastOrNull()
                    // If replies is null or its items list is empty, only the "more" row appears,
                    // although replyCount exceeded 3.
                    if (lastReply != null) {
                        // The preview child goes through the same three-way status choice as the
                        // parent, but is drawn as a nested row.
                        when (lastReply.status) {
                            // Nested rows pass isTopLevel = false and an empty onItemClick. User
                            // taps go to onNestedReplySelected with the tapped item and the
                            // parent, and the three-dots menu uses onReplyEdit. The 52.dp start
                            // inset places them under the parent.
                            PostStatus.NORMAL -> {
                                NowHereFeedItemReplySection(
                                    item = lastReply,
                                    me = me,
                                    isTopLevel = false,
                                    onLike = onLike,
                                    onItemClick = {},
                                    onUserClick = { onNestedReplySelected(it, reply) },
                                    onThreeDotsClick = onReplyEdit,
                                    onReplyDetail = onReplyDetail,
                                    modifier = Modifier.padding(
                                        start = 52.dp,
                                        top = 16.dp,
                                        end = 20.dp,
                                    ),
                                    highlightedReplyIds = expandedReplyIds,
                                )
                            }

                            PostStatus.SAFE_BOT_BLOCKED -> {
                                // As at top level, a blocked child whose id is in safeBotIds is
                                // drawn as an ordinary nested row.
                                if (safeBotIds.contains(lastReply.id)) {
                                    NowHereFeedItemReplySection(
                                        item = lastReply,
                                        me = me,
                                        isTopLevel = false,
                                        onLike = onLike,
                                        onItemClick = {},
                                        onUserClick = { onNestedReplySelected(it, reply) },
                                        onThreeDotsClick = onReplyEdit,
                                        onReplyDetail = onReplyDetail,
                                        modifier = Modifier.padding(
                                            start = 52.dp,
                                            top = 16.dp,
                                            end = 20.dp,
                                        ),
                                        highlightedReplyIds = expandedReplyIds,
                                    )
                                } else {
                                    // This preview placeholder gets no modifier, so it has no
                                    // nested inset. Its long press forwards safeBotIds and the
                                    // child, not the parent.
                                    NowHereSafeBotBlockedItem(
                                        item = lastReply,
                                        onLongClick = { onReplySelected(safeBotIds, lastReply) },
                                    )
                                }
                            }

                            else -> {
                                // The deleted preview child keeps the 52.dp nested inset, unlike
                                // the top-level deleted placeholder.
                                NowHereDeletedReplyItem(
                                    item = lastReply,
                                    modifier = Modifier.padding(
                                        start = 52.dp,
                                        top = 16.dp,
                                        end = 20.dp,
                                    ),
                                )
                            }
                        }
                    }
                } else {
                    // 전체 대댓글 표시
                    reply.replies?.let { replies ->
                        replies.items.forEach { child ->
                            when (child.status) {
                                // With replyCount from 1 to 3, every child in replies.items is
                                // drawn in list order, and a null replies draws none. Normal
                                // children get the same nested wiring as the preview row.
                                PostStatus.NORMAL -> {
                                    NowHereFeedItemReplySection(
                                        item = child,
                                        me = me,
                                        isTopLevel = false,
                                        onLike = onLike,
                                        onItemClick = {},
                                        onUserClick = { onNestedReplySelected(it, reply) },
                                        onThreeDotsClick = onReplyEdit,
                                        onReplyDetail = onReplyDetail,
                                        modifier = Modifier.padding(
                                            start = 52.dp,
                                            top = 16.dp,
                                            end = 20.dp,
                                        ),
                                        highlightedReplyIds = expandedReplyIds,
                                    )
                                }

                                PostStatus.SAFE_BOT_BLOCKED -> {
                                    // Blocked children listed in safeBotIds again render as
                                    // ordinary nested rows.
                                    if (safeBotIds.contains(child.id)) {
                                        NowHereFeedItemReplySection(
                                            item = child,
                                            me = me,
                                            isTopLevel = false,
                                            onLike = onLike,
                                            onItemClick = {},
                                            onUserClick = { onNestedReplySelected(it, reply) },
                                            onThreeDotsClick = onReplyEdit,
                                            onReplyDetail = onReplyDetail,
                                            modifier = Modifier.padding(
                                                start = 52.dp,
                                                top = 16.dp,
                                                end = 20.dp,
                                            ),
                                            highlightedReplyIds = expandedReplyIds,
                                        )
                                    } else {
                                        // In the full list the blocked placeholder has a 32.dp
                                        // start inset, smaller than the 52.dp of other nested
                                        // rows, and its long press passes the child itself.
                                        NowHereSafeBotBlockedItem(
                                            item = child,
                                            onLongClick = { onReplySelected(safeBotIds, child) },
                                            modifier = Modifier.padding(
                                                start = 32.dp,
                                            ),
                                        )
                                    }
                                }

                                else -> {
                                    // Deleted children keep the 52.dp nested inset and 16.dp top
                                    // spacing.
                                    NowHereDeletedReplyItem(
                                        item = child,
                                        modifier = Modifier.padding(
                                            start = 52.dp,
                                            top = 16.dp,
                                            end = 20.dp,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // 구분선
            androidx.compose.material.Divider(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                    ),
                color = RenbezaTheme.colors.bg_0d7,
                thickness = 1.dp,
            )
        }
    }
}
