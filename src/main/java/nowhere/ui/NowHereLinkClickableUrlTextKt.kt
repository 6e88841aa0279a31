/*
 * Shows a feed item's text with URL highlighting and forwards taps on annotated ranges to
 * onUrlClick. The annotated string is built from the item text, the URL whitelist and two colors,
 * then drawn by ClickableText.
 */
package nowhere.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.compose.buildAnnotatedStringWithUrlHighlighting
import app.compose2.fixedFontSize
import app.nowhere.model.NowHereFeedItem
import app.theme2.NowHereColors
import unnamed.RenbezaTheme

@Composable
fun NowHereLinkClickableUrlText(
    feedItem: NowHereFeedItem,
    urlWhiteList: List<Regex>,
    modifier: Modifier = Modifier,
    onUrlClick: ((url: String) -> Unit)?
) {
    val annotatedText: AnnotatedString = buildAnnotatedStringWithUrlHighlighting(
        text = feedItem.text, urlWhiteList = urlWhiteList,
        normalColor = RenbezaTheme.colors.neutral1,
        linkColor = NowHereColors.nowHereNeutral1
    )
    val textStyle = TextStyle(
        fontSize = fixedFontSize(16.dp), fontWeight = FontWeight.Normal,
        letterSpacing = 0.0125.em, lineHeight = 22.sp
    )
    // ClickableText reports the character offset of a tap. getStringAnnotations(offset, offset)
    // returns annotations of any tag that cover that character, and only the first one's item is
    // passed on as the URL.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = textStyle
    ) { offset ->
        annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let {
            // The tap is ignored when onUrlClick is null or when no annotation covers the tapped
            // character.
            onUrlClick?.invoke(it.item)
        }
    }
}
