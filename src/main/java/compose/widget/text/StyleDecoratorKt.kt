/*
 * Adds SpanStyle helpers for colour, weight, slant and decoration, and turns text with
 * double-asterisk markers into an AnnotatedString. toStyledText builds one style from the
 * decorators, then appends each plain part followed by its marked span, with the asterisks removed
 * and that style applied.
 */
package compose.widget.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import unnamed.RenbezaTheme

/**
 * The lazy match pairs each opening ** with the nearest closing one, DOT_MATCHES_ALL lets a span
 * cross line breaks, and a lone ** stays as plain text.
 */
private val boldPattern = Regex("[*]{2}(.+?)[*]{2}", RegexOption.DOT_MATCHES_ALL)

private val boldMarkers = Regex("(^[*]{2}|[*]{2}$)")

@Composable
fun SpanStyle.toColorHighlight() = copy(color = RenbezaTheme.colors.primary1)

@Composable
fun SpanStyle.toColorWarning() = copy(color = RenbezaTheme.colors.primary5)

@Composable
fun SpanStyle.toColorYellow() = copy(color = RenbezaTheme.colors.primary4)

fun SpanStyle.toBold() = copy(fontWeight = FontWeight.Bold)

fun SpanStyle.toItalic() = copy(fontStyle = FontStyle.Italic)

fun SpanStyle.toLineThrough() = copy(textDecoration = TextDecoration.LineThrough)

fun SpanStyle.toUnderline() = copy(textDecoration = TextDecoration.Underline)

/**
 * Clears weight, slant and decoration but keeps the colour.
 */
fun SpanStyle.toNone() = copy(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Normal, textDecoration = TextDecoration.None)

// Text wrapped in "**" pairs gets the combined style of the decorators; the markers are removed.
@Composable
fun CharSequence.toStyledText(vararg styleDecorators: StyleDecorator): AnnotatedString {
    val parts = boldPattern.split(this)
    val boldTags = boldPattern.findAll(this).toList()
    val finalText = buildAnnotatedString {
        var spanStyle = SpanStyle()
        styleDecorators.forEach { spanStyle = it.applyStyle(spanStyle) }
        // Kotlin's split keeps trailing empty parts, so there is one more part than matches; "a
        // **b** c" gives parts "a " and " c" and one tag, and builds "a b c" with b styled.
        for (index in parts.indices) {
            append(parts[index])
            if (index < boldTags.size) {
                withStyle(spanStyle) { append(boldMarkers.replace(boldTags[index].value, "")) }
            }
        }
    }
    return finalText
}

@Composable
private fun Preview() { RenbezaTheme { Text("Preview!") } }
