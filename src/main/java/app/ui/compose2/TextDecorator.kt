/*
 * Composable extensions turn text containing a **double-asterisk** marked segment into an
 * AnnotatedString, each picking a weight and an app color resource. They all delegate to
 * applyStyle, which finds the first marked segment, removes its asterisks and styles only those
 * characters.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.resources7.ColorRes

@Composable
fun CharSequence.applyBold() = applyStyle(this.toString(), color = null, fontWeight = FontWeight.Bold)

@Composable
fun CharSequence.applyBold(color: Color) =
    applyStyle(this.toString(), color, fontWeight = FontWeight.Bold)

@Composable
fun CharSequence.applyHighlight() =
    applyStyle(this.toString(), color = colorResource(ColorRes.primary1), fontWeight = null)

@Composable
fun CharSequence.applyHighlightAndBold() =
    applyStyle(this.toString(), color = colorResource(ColorRes.primary1), fontWeight = FontWeight.Bold)

@Composable
fun CharSequence.applyWarning() =
    applyStyle(this.toString(), color = colorResource(ColorRes.red), fontWeight = null)

@Composable
fun CharSequence.applyWarningAndBold() =
    applyStyle(this.toString(), color = colorResource(ColorRes.red), fontWeight = FontWeight.Bold)

@Composable
fun CharSequence.applyPrimary4() =
    applyStyle(this.toString(), color = colorResource(ColorRes.primary4), fontWeight = null)

/**
 * The lazy group stops at the first closing pair, and the dot excludes newlines, so a marked
 * segment cannot span lines.
 */
private val boldRegex = Regex("(?:[*]{2}(.+?)[*]{2})")

// Styles the first **marked** segment of the text and strips its markers.
fun applyStyle(text: String, color: Color?, fontWeight: FontWeight?): AnnotatedString {
    if (text.isEmpty()) return AnnotatedString(text)

    val findResult = boldRegex.find(text) ?: return AnnotatedString(text)
    // The outer group is non-capturing, so the last group value is the inner text.
    val boldText = findResult.groupValues.last()
    // Only the first match is replaced; later markers stay in the text. Example: "a **b** c"
    // matches range 2..6 and becomes "a b c", styled from 2 to 3.
    val cleanedText = text.replaceRange(findResult.range, boldText)
    // The unmarked segment starts where the match started
    val cleanedIndex = findResult.range.first
    return buildAnnotatedString {
        append(cleanedText)
        addStyle(
            style = if (color == null) {
                SpanStyle(fontWeight = fontWeight)
            } else {
                SpanStyle(color = color, fontWeight = fontWeight)
            },
            start = cleanedIndex,
            end = cleanedIndex + boldText.length
        )
    }
}
