/*
 * A reply row of the community detail (written for NowHereCommunityDetailScreen, its only caller):
 * the reply itself (its text, the safe-bot cover, or the deleted note), then its nested replies,
 * then a divider. The sections it shows are the community's own (nowhere.ui).
 */
package component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel.ReplyItemType
import nowhere.NowHereReplyAction
import nowhere.ui.NowHereDeletedReplyItem
import nowhere.ui.NowHereFeedItemReplySection
import nowhere.ui.NowHereSafeBotBlockedItem
import post.model.PostStatus
import unnamed.RenbezaTheme

@Composable
fun NowHereReplyItem(
    replyItem: NowHereFeedItem,
    userMe: UserMe?,
    onContentsImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyItemClick: (NowHereFeedItem) -> Unit,
    onReplyLikeClick: (NowHereFeedItem) -> Unit,
    onReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    urlRegexes: List<Regex>,
    replyIds: MutableList<String>,
    onReleaseSafeBot: (NowHereFeedItem, ReplyItemType) -> Unit,
    onNestedReplyPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onNestedReplyLikeClick: (NowHereFeedItem, NowHereFeedItem) -> Unit,
) {
    // The ids of the replies shown so far, shared by every row of the list.
    if (replyItem.id !in replyIds) replyIds.add(replyItem.id)
    Column {
        ReplyContent(replyItem, userMe, false, onContentsImageClick, onReplyItemClick, onReplyLikeClick, onReplyPopupClick, onUrlClick, urlRegexes) {
            onReleaseSafeBot(replyItem, ReplyItemType.ITEM_REPLY)
        }
        // Nested replies come indented under their reply; they open no reply screen of their own.
        replyItem.replies?.items.orEmpty().forEach { nested ->
            ReplyContent(
                nested, userMe, true, onContentsImageClick, {}, { onNestedReplyLikeClick(replyItem, it) },
                onNestedReplyPopupClick, onUrlClick, urlRegexes
            ) { onReleaseSafeBot(nested, ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY) }
        }
        Divider(modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp), color = RenbezaTheme.colors.bg, thickness = 1.dp)
    }
}

@Composable
private fun ReplyContent(
    item: NowHereFeedItem,
    userMe: UserMe?,
    nested: Boolean,
    onContentsImageClick: (NowHereFeedItem, Int) -> Unit,
    onReplyItemClick: (NowHereFeedItem) -> Unit,
    onLikeClick: (NowHereFeedItem) -> Unit,
    onPopupClick: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    onUrlClick: (String) -> Unit,
    urlRegexes: List<Regex>,
    onSafeBotClick: () -> Unit,
) {
    val modifier = Modifier.padding(start = if (nested) 52.dp else 20.dp, top = 16.dp, end = 20.dp)
    when (item.status) {
        PostStatus.NORMAL -> NowHereFeedItemReplySection(
            item, userMe, !nested, onContentsImageClick, onReplyItemClick, onLikeClick, onPopupClick, onUrlClick,
            modifier, urlRegexes
        )
        PostStatus.SAFE_BOT_BLOCKED -> NowHereSafeBotBlockedItem(item, { onSafeBotClick() }, modifier)
        else -> NowHereDeletedReplyItem(item, modifier)
    }
}
