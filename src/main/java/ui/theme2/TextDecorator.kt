/*
 * Turns text carrying one **...** marker pair into an AnnotatedString whose enclosed words are
 * colored, and bold for applyBold. The wrapper functions pick the color and weight and pass them
 * to applyStyle, which strips the asterisks and places the span.
 */
package ui.theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.resources8.ColorResources

@Composable
fun CharSequence.applyBold(
    color: Color,
): AnnotatedString {
    return applyStyle(text = toString(), color = color, fontWeight = FontWeight.Bold)
}

@Composable
fun CharSequence.applyHighlight(): AnnotatedString {
    return applyStyle(
        text = this.toString(),
        color = colorResource(id = ColorResources.primary1),
        fontWeight = null
    )
}

@Composable
fun CharSequence.applyWarning(): AnnotatedString {
    return applyStyle(
        text = toString(),
        color = colorResource(id = ColorResources.r1),
        fontWeight = null,
    )
}

/**
 * The non-greedy group needs at least one character, so "****" does not match. Because . skips
 * line breaks, a pair split across lines is left as is.
 */
private val boldPattern = Regex("(?:[*]{2}(.+?)[*]{2})")

// Removes the first **...** marker pair and styles the enclosed text.
fun applyStyle(
    text: String,
    color: Color,
    fontWeight: FontWeight?
): AnnotatedString {
    if (text.isEmpty()) return AnnotatedString(text)

    val regex = boldPattern
    val result = regex.find(text)
    return  result?.let {
        val word = it.groupValues.last()
        // For "a **bc** d" the match covers 2..7, so removed is "a bc d" and the span covers 2 to
        // 4, the word "bc". Any later marker pairs keep their asterisks.
        val removed = text.replaceRange(it.range, word).toString()
        val startIndex = it.range.first
        return buildAnnotatedString {
            append(removed)
            addStyle(
                style = SpanStyle(color = color, fontWeight = fontWeight),
                start = startIndex,
                end = startIndex + word.length
            )
        }
    } ?: AnnotatedString(text)
}
