/*
 * Renders an HTML string as Compose text. HtmlText parses the string with HtmlCompat in legacy
 * mode, turns the resulting Spanned into an AnnotatedString with toAnnotatedString, and passes
 * that to a Material3 Text. Only bold, italic, underline and foreground-color spans carry over. A
 * preview draws sample content from HtmlTextPreviewComposables.
 */
package app.ui4

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    style: TextStyle = TypographyTokens.body1Regular,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    color: Color = style.color
) {
    // Parsing and conversion run again on every recomposition, since neither result is remembered.
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val annotatedString = spanned.toAnnotatedString()

    // An explicit color overrides style.color for the whole text, but colors from
    // ForegroundColorSpan still win inside their own ranges.
    Text(
            text = annotatedString,
            modifier = modifier,
            style = style,
            color = color,
            maxLines = maxLines,
            overflow = overflow
    )
}

@Preview
@Composable
fun PreviewHtmlText() {
    // Wraps the sample in TDesignTheme before drawing it.
    TDesignTheme {
        HtmlTextPreviewComposables.content()
    }
}

// Maps bold/italic, underline and foreground color spans to span styles; other spans are dropped.
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The plain text goes in first so that span offsets from the Spanned index the same characters
    // here; a bold span over 5 to 7 in the source styles 5 to 7 in the result.
    append(this@toAnnotatedString.toString())

    // Asks for spans of every type across the whole text; any type not matched below falls through
    // and is dropped.
    getSpans(0, this@toAnnotatedString.length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        // Overlapping spans each add their own style, so text inside both b and u tags comes out
        // bold and underlined.
        when (span) {
            is StyleSpan -> when (span.style) {
                // Only BOLD, ITALIC and BOLD_ITALIC are handled; a StyleSpan with any other style
                // adds nothing.
                Typeface.BOLD -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start,
                        end
                )
                Typeface.ITALIC -> addStyle(
                        SpanStyle(fontStyle = FontStyle.Italic),
                        start,
                        end
                )
                // Weight and style are set together in a single SpanStyle.
                Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontStyle = FontStyle.Italic
                        ),
                        start,
                        end
                )
            }
            is UnderlineSpan -> addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start,
                    end
            )
            is ForegroundColorSpan -> addStyle(
                    SpanStyle(color = Color(span.foregroundColor)),
                    start,
                    end
            )
        }
    }
}
