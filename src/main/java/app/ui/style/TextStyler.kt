/*
 * Turns text marked with double asterisks into an AnnotatedString, removing the asterisks and
 * giving the marked span a colour, a font weight or both. The composable variants read their
 * colour from resources, and every variant delegates to applyStyle.
 */
package app.ui.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.resources8.ColorResources

/**
 * Non-greedy, so in "**a** and **b**" it matches only "**a**"; group 1 holds the inner text.
 */
private val boldPattern = Regex("(?:[*]{2}(.+?)[*]{2})")

fun CharSequence.applyBold(): AnnotatedString = applyStyle(toString(), null, FontWeight.Bold)

fun CharSequence.applyBold(color: Color): AnnotatedString = applyStyle(toString(), color, FontWeight.Bold)

@Composable
fun CharSequence.applyWarning(): AnnotatedString = applyStyle(toString(), colorResource(ColorResources.r1), null)

@Composable
fun CharSequence.applyHighlight(): AnnotatedString = applyStyle(toString(), colorResource(ColorResources.primary1), null)

fun applyStyle(text: String, color: Color?, fontWeight: FontWeight?): AnnotatedString {
    if (text.isEmpty()) return AnnotatedString(text)

    val result = boldPattern.find(text)
    if (result == null) return AnnotatedString(text)

    val boldText = result.groupValues.last()
    // Only the first match is unwrapped and styled, and later pairs keep their asterisks. For
    // example, "a **b** c" becomes "a b c" with the range 2..3 styled.
    val finalText = text.replaceRange(result.range, boldText).toString()
    // The unwrapped text replaces the match in place, so it starts where the match started.
    val boldTextIndex = result.range.first
    return buildAnnotatedString {
        append(finalText)
        addStyle(if (color == null) SpanStyle(fontWeight = fontWeight) else SpanStyle(color = color, fontWeight = fontWeight),
            boldTextIndex, boldTextIndex + boldText.length)
    }
}
