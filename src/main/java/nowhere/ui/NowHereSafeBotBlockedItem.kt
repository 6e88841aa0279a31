/*
 * Renders a feed entry that stands in for a post hidden by the safe bot: a gray warning icon
 * beside a two-line notice, in a full-width row. Tapping the row hands the original item back
 * through onSafeBotItemClick, so the caller decides how to reveal the content. The composable
 * keeps no state apart from the remembered interaction source.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedItem
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText

@Composable
fun NowHereSafeBotBlockedItem(
    item: NowHereFeedItem,
    onSafeBotItemClick: (NowHereFeedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 30.dp,
            )
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onSafeBotItemClick(item) },
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painterResource(DrawableResources.ic_16_warning_gray),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        RenbezaText(
            "세이프봇이 자동으로 가린 글입니다.\n**클릭하면** 내용을 확인할 수 있습니다.".toStyledText(
                StyleDecorator.Underline
            ),
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral3,
            fontSize = fixedFontSize(16.dp),
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Preview
@Composable
private fun NowHereSafeBotBlockedItemPreview() {
    // Uses the default feedItem from a fresh MainScreenData and a no-op click handler.
    NowHereSafeBotBlockedItem(MainScreenData().feedItem, onSafeBotItemClick = {})
}
