/*
 * Renders one reply under a feed item: an author header with an optional more-menu icon, the reply
 * text, any photos, and a row with a like label and an optional reply-writing label. The text is
 * either the link-aware text composable or plain text that is cut to 2 or 4 lines. Tapping the
 * icon toggles a local open flag and records the icon's window bounds. The popup uses those bounds
 * as its anchor. The popup's two entries depend on whether the signed-in user wrote the reply, and
 * every tap reports back through the callbacks passed in.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nowhere.NowHereReplyAction
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.ui.compose2.coloredShadow
import compose.widget.text.RenbezaText
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe
import app.theme2.NowHereColors
import app.nowhere.main.MainScreenData
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun NowHereFeedItemReplySection(
    replyItem: NowHereFeedItem,
    userMe: UserMe?,
    showReplyButton: Boolean,
    onContentsImageClick: (feedItem: NowHereFeedItem, index: Int) -> Unit,
    onReplyItemClick: (replyItem: NowHereFeedItem) -> Unit,
    onReplyLikeClick: (replyItem: NowHereFeedItem) -> Unit,
    onReplyPopupClick: (action: NowHereReplyAction, replyItem: NowHereFeedItem) -> Unit,
    onUrlClick: (url: String) -> Unit,
    modifier: Modifier = Modifier,
    urlRegexes: List<Regex> = emptyList(),
    showMenuButton: Boolean = true,
    showParentAuthor: Boolean = true,
    useLinkText: Boolean = true,
) {
    // Window-space bounds of the more icon, refreshed on every layout pass. The popup uses them as
    // its target rectangle, so the icon must be laid out before the menu can be placed correctly.
    var menuOffset by remember { mutableStateOf(Rect.Zero) }
    var menuOpen by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxWidth().wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.Top) {
            // isNewMember is true when the reply author's id equals the current user's id; with a
            // null userMe it is false. The required mark appears only when the reply is from the
            // parent feed's author and showParentAuthor allows it.
            NowHereFeedItemHeaderSection(
                user = replyItem.user, isNewMember = replyItem.user.userId == userMe?.userId,
                createdAt = replyItem.createdAt, movingStatus = replyItem.movingStatus,
                modifier = Modifier.weight(1f), showRequiredMark = replyItem.parentFeedAuthor && showParentAuthor)
            if (showMenuButton) {
                val r = remember { MutableInteractionSource() }
                // Both the more icon and the reply label use their own interaction source with a
                // null indication, so taps give no ripple. A tap flips the menu open or closed.
                Image(
                    painter = painterResource(DrawableResources.ic_24_more),
                    contentDescription = "\uB313\uAE00 \uB354\uBCF4\uAE30 \uBC84\uD2BC",
                    modifier = Modifier.align(Alignment.Top).throttledClickable(interactionSource = r, indication = null) { menuOpen = !menuOpen }.onGloballyPositioned { menuOffset = it.boundsInWindow() },
                )
            }
        }

        if (useLinkText) {
            NowHereLinkClickableUrlText(
                feedItem = replyItem, urlWhiteList = urlRegexes,
                modifier = Modifier.padding(start = 40.dp, top = 10.dp, end = 0.dp, bottom = 8.dp), onUrlClick = onUrlClick)
        } else {
            // Replies with photos get fewer text lines so the photo grid stays near the header.
            val maxLineCount = if (replyItem.pictureUrls.isNotEmpty()) 2 else 4
            // Carriage-return/newline pairs are replaced before lone newlines, so "a\r\nb" becomes
            // "a b" rather than keeping a stray carriage return. The text is held in state because
            // the layout callback below replaces it with a shortened copy.
            var textContent by remember { mutableStateOf(buildAnnotatedString { append(replyItem.text.trim().replace("\r\n", " ").replace("\n", " ")) }) }

            RenbezaText(
                text = textContent,
                modifier = Modifier.padding(start = 40.dp, top = 10.dp, end = 0.dp, bottom = 8.dp),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1,
                fontSize = fixedFontSize(16.dp),
                maxLines = maxLineCount,
                onTextLayout = remember(maxLineCount) {
                    { textLayoutResult: TextLayoutResult ->
                        // Cut the text at the end of the last visible line and append an ellipsis
                        if (textLayoutResult.hasVisualOverflow) {
                            // visibleEnd = true gives the offset just past the last visible
                            // character of the final allowed line, ignoring trailing whitespace.
                            var endLine = textLayoutResult.getLineEnd(maxLineCount - 1, visibleEnd = true)
                            // Two characters are dropped to make room for the "..". For example,
                            // an end offset of 50 keeps 48 characters and then adds the dots.
                            // Offsets under 10 are left alone, so very short lines keep their full
                            // text before the dots.
                            if (endLine >= 10) endLine -= 2
                            // Writing to textContent recomposes the text with the shortened
                            // string, which triggers another layout pass and another overflow
                            // check.
                            textContent = buildAnnotatedString { appendRange(textContent, 0, endLine); append("..") }
                        }
                    }
                },
            )
        }

        // The photo callback supplies only an index; this pairs it with the reply so the caller
        // knows which item's image was tapped.
        if (replyItem.pictureUrls.isNotEmpty()) {
            NowHereFeedItemPhotoContainerSection(
                item = replyItem.pictureUrls, onPhotoItemClick = { index -> onContentsImageClick(replyItem, index) },
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp))
        }

        Row(modifier = Modifier.padding(start = 40.dp, top = 0.dp, end = 0.dp, bottom = 0.dp), verticalAlignment = Alignment.Top) {
            // A missing reaction counts as not liked. Liked replies use the bold style and the
            // NowHere neutral colour.
            val isLiked = replyItem.reaction?.liked == true
            RenbezaText(
                text = if (replyItem.likeCount > 0) "\uC88B\uC544\uC694 ${replyItem.likeCount}" else "\uC88B\uC544\uC694",
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp).throttledClickable { onReplyLikeClick(replyItem) },
                style = if (isLiked) RenbezaTheme.typography.body2B else RenbezaTheme.typography.body2,
                color = if (isLiked) NowHereColors.nowHereNeutral1 else RenbezaTheme.colors.neutral3,
                fontSize = fixedFontSize(14.dp),
            )

            if (showReplyButton) {
                val r = remember { MutableInteractionSource() }
                RenbezaText(
                    text = "\uB300\uB313\uAE00\uC4F0\uAE30",
                    modifier = Modifier.throttledClickable(interactionSource = r, indication = null) { onReplyItemClick(replyItem) },
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral3,
                    fontSize = fixedFontSize(14.dp),
                )
            }
        }

        // The popup is composed only while the menu flag is set, so dismissing it removes it from
        // composition entirely.
        if (menuOpen) {
            NowHerePopup(
                visible = menuOpen, targetRect = menuOffset,
                popupAnchorPosition = Corner.TOP_LEFT,
                targetAnchorPosition = Corner.TOP_RIGHT,
                onDismissRequest = { menuOpen = false },
                content = {
                    val isMine = userMe != null && userMe.userId == replyItem.userId

                    Column(modifier = Modifier.coloredShadow(Color(0x14262D39), borderRadius = 0.dp, blurRadius = 1.dp, offsetY = 3.dp)
                        .border(1.dp, RenbezaTheme.colors.neutral5, RenbezaTheme.shapes.shape8)
                        .background(RenbezaTheme.colors.white1).padding(horizontal = 0.dp, vertical = 8.dp),
                    ) {
                        // The first entry sends MODIFY for the user's own reply and FLAG for
                        // anyone else's. In both cases it closes the menu after the callback.
                        RenbezaText(
                            text = if (isMine) "\uC218\uC815" else "\uC2E0\uACE0",
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp).throttledClickable { if (isMine) onReplyPopupClick(NowHereReplyAction.MODIFY, replyItem) else onReplyPopupClick(NowHereReplyAction.FLAG, replyItem); menuOpen = false },
                        )
                        // The second entry sends DELETE for the user's own reply and BLOCK for
                        // anyone else's, then closes the menu the same way.
                        RenbezaText(
                            text = if (isMine) "\uC0AD\uC81C" else "\uCC28\uB2E8",
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp).throttledClickable { if (isMine) onReplyPopupClick(NowHereReplyAction.DELETE, replyItem) else onReplyPopupClick(NowHereReplyAction.BLOCK, replyItem); menuOpen = false },
                        )
                    }
                },
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NowHereFeedItemReplySectionPreview() {
    // Default MainScreenData supplies a sample feed item and user, and the feed item stands in as
    // the reply here.
    val screenData = MainScreenData()

    RenbezaTheme {
        // The optional parameters are left at their defaults, so the preview shows the link-text
        // path with the menu button and the parent-author mark enabled.
        NowHereFeedItemReplySection(
            screenData.feedItem, screenData.userMe,
            showReplyButton = true,
            onContentsImageClick = { _, _ -> },
            onReplyItemClick = {},
            onReplyLikeClick = {},
            onReplyPopupClick = { _, _ -> },
            onUrlClick = {},
        )
    }
}
