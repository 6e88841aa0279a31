/*
 * Joins char sequences into one AnnotatedString with a themed separator between them; the array
 * forms convert to lists first.
 */
package app.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import unnamed.RenbezaTheme

@Composable
fun Array<CharSequence>.joinToAnnotatedString() = this.toList().joinToAnnotatedString()

@Composable
fun Array<CharSequence?>.joinToAnnotatedStringNotNull() = this.toList().filterNotNull().joinToAnnotatedString()

/**
 * Each item becomes an AnnotatedString, with annotated items kept as they are and others wrapped
 * by their text. joinTo then appends them into one Builder with the separator between neighbours,
 * so one item gives no separator and empty input gives an empty string.
 */
@Composable
fun Iterable<CharSequence>.joinToAnnotatedString(
    separator: String = " \ua490 ",
): AnnotatedString = map { charSequence ->
    if (charSequence is AnnotatedString) charSequence
    else if (charSequence is String) AnnotatedString(charSequence)
    else AnnotatedString(text = charSequence.toString())
}.toList().joinTo(
    AnnotatedString.Builder(),
    // The separator is drawn in the theme's neutral4 colour
    AnnotatedString.Builder().apply {
        append(separator)
        addStyle(
            SpanStyle(
                color = RenbezaTheme.colors.neutral4,
            ),
            0,
            separator.length
        )
    }.toAnnotatedString(),
).toAnnotatedString()
