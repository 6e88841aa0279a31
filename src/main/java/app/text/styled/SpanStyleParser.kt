/*
 * Turns a string marked with pairs of ** into an AnnotatedString, where the n-th marked section
 * gets the n-th SpanStyle and all other text stays plain. The parser first splits the text into
 * TextSpanStyle pieces and then builds the result, and the composable caches it.
 */
package app.text.styled

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

// '**' 구분자의 열림/닫힘 상태
private enum class OpenCloseState {
    OPEN,
    CLOSE,
}

// '**'로 감싼 구간마다 주어진 스타일을 순서대로 적용한다
private fun parseStyledText(
    msg: String,
    vararg spanStyle: SpanStyle,
): AnnotatedString {
    val styledTextMap = mutableListOf<TextSpanStyle>()
    var currentState = OpenCloseState.OPEN
    // The value -2 can never equal index - 1, so the first '*' only records its own position.
    var prevIndex = -2
    var prevEnd = 0
    msg.forEachIndexed { index, s ->
        if (s == '*') {
            // For "a**b**c" with one style, the pair at 1–2 adds a plain "a" and sets prevEnd to
            // 3, the pair at 4–5 adds "b" with the style and sets prevEnd to 6, and the tail adds
            // "c".
            if (prevIndex == index - 1) {
                if (currentState == OpenCloseState.OPEN) {
                    val text = if (prevEnd == 0 && prevIndex == 0) "" else msg.substring(prevEnd, prevIndex)
                    styledTextMap.add(TextSpanStyle(text, null))
                    prevEnd += text.length + 2
                    currentState = OpenCloseState.CLOSE
                } else {
                    val text = msg.substring(prevEnd, prevIndex)
                    val styleCount = styledTextMap.countStyledSpans()
                    // The number of styled pieces so far picks the next style, and a section with
                    // no matching style gets null and renders plain.
                    val style = spanStyle.getOrNull(styleCount)
                    styledTextMap.add(TextSpanStyle(text, style))
                    prevEnd += text.length + 2
                    currentState = OpenCloseState.OPEN
                }
            } else {
                prevIndex = index
            }
        }
    }
    if (prevEnd < msg.length) {
        styledTextMap.add(TextSpanStyle(msg.substring(prevEnd), null))
    }
    return buildAnnotatedString {
        styledTextMap.forEach { styledText ->
            when (styledText.spanStyle) {
                null -> {
                    append(styledText.text)
                }
                else -> {
                    withStyle(styledText.spanStyle) {
                        append(styledText.text)
                    }
                }
            }
        }
    }
}

@Composable
fun String.applyCompSpanStyleState(
    styles: Array<SpanStyle>,
): State<AnnotatedString> {
    // Because asList compares the array contents, parsing runs again only when the text or a style
    // changes.
    return remember(this, styles.asList()) {
        mutableStateOf(parseStyledText(this, *styles))
    }
}

private fun MutableList<TextSpanStyle>.countStyledSpans(): Int = this.count { it.spanStyle != null }
