/*
 * Draws a one-line notice for a feed item whose content isn't shown: a gray warning icon followed
 * by a message chosen from the item's post status, inside a full-width box padded 20.dp
 * horizontally and 24.dp vertically. A preview renders it for a user-deleted sample item under the
 * app theme.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.nowhere.model.NowHereFeedItem
import app.nowhere.main.MainScreenData
import post.model.PostStatus
import com.kakao.taxi.R
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun NowHereDeletedReplyItem(
    item: NowHereFeedItem,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 24.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With a null content description the icon is treated as decorative, so accessibility
            // services read only the text.
            Image(
                painter = painterResource(id = R.drawable.ic_16_warning_gray),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            // UNAVAILABLE and SAFE_BOT_BLOCKED share one message; any other status yields an empty
            // string, leaving the icon alone with no text.
            val statusText = when (item.status) {
                PostStatus.USER_DELETED -> "작성자에 의해 삭제되었습니다."
                PostStatus.ADMIN_DELETED -> "신고에 의해 숨김 처리되었습니다."
                PostStatus.USER_BLOCKED -> "차단한 사용자의 글입니다."
                PostStatus.UNAVAILABLE -> "현 버전에서 확인할 수 없는 글입니다."
                PostStatus.SAFE_BOT_BLOCKED -> "현 버전에서 확인할 수 없는 글입니다."
                else -> ""
            }
            // Padded 4.dp from the icon and, like the icon, centered vertically through its own
            // align modifier despite the row's Top alignment.
            RenbezaText(
                text = statusText,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
                color = RenbezaTheme.colors.neutral3,
                fontSize = fixedFontSize(16.dp),
                style = RenbezaTheme.typography.body1
            )
        }
    }
}

@Preview
@Composable
private fun NowHereDeletedReplyItemPreview() {
    val data = MainScreenData()
    RenbezaTheme {
        NowHereDeletedReplyItem(
            item = data.feedItem.copy(status = PostStatus.USER_DELETED)
        )
    }
}
