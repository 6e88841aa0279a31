/*
 * Shows an AnnotatedString that is cut down with a caller-supplied ellipsis function so it fits
 * inside the space its box allows. The BoxWithConstraints supplies the constraints. The explicit
 * styling arguments are merged into one TextStyle. findOptimalEllipsisText then picks the
 * shortened text by asking shouldShrink to measure each candidate against those constraints. The
 * chosen text is remembered and drawn with the same style and line settings that were used to
 * measure it.
 */
package compose.widget.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.takeOrElse
import util.wrapper.ImmutableWrapper
import util.wrapper.toImmutableWrapper

/**
 * getEllipsisText takes the original text and a count and returns the shortened version. The count
 * is never 0 when called from the shrink check, because count 0 means the unmodified text.
 */
@Composable
fun RenbezaEllipsisText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    softWrap: Boolean = true,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: ImmutableWrapper<Map<String, InlineTextContent>> = emptyMap<String, InlineTextContent>().toImmutableWrapper(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    getEllipsisText: (text: AnnotatedString, count: Int) -> AnnotatedString,
) = BoxWithConstraints(
    modifier = modifier,
    contentAlignment = contentAlignment,
) {
    // An explicit color or letter spacing wins; when left Unspecified, the value from style is
    // used instead.
    val finalColor = color.takeOrElse { style.color }
    val finalLetterSpacing = letterSpacing.takeOrElse { style.letterSpacing }
    // The box alignment also sets the horizontal text alignment. For example, Alignment.CenterEnd
    // gives TextAlign.End. Any alignment other than the nine listed constants gives
    // TextAlign.Unspecified.
    val direction = when (contentAlignment) {
        Alignment.TopStart,
        Alignment.CenterStart,
        Alignment.BottomStart -> {
            TextAlign.Start
        }

        Alignment.TopCenter,
        Alignment.Center,
        Alignment.BottomCenter -> {
            TextAlign.Center
        }

        Alignment.TopEnd,
        Alignment.CenterEnd,
        Alignment.BottomEnd -> {
            TextAlign.End
        }

        else -> {
            TextAlign.Unspecified
        }
    }
    // Each explicit argument overrides the matching field of style, and a null argument keeps the
    // style's field. The result is merged onto the ambient LocalTextStyle.
    val finalStyle = LocalTextStyle.current.plus(
        style.copy(
            color = finalColor,
            fontWeight = fontWeight ?: style.fontWeight,
            fontStyle = fontStyle ?: style.fontStyle,
            fontFamily = fontFamily ?: style.fontFamily,
            letterSpacing = finalLetterSpacing,
            textDecoration = textDecoration ?: style.textDecoration,
            textAlign = direction,
        )
    )
    // Layout direction, density and font resolver change how text measures, so they are read here
    // and passed to the measurement as remember keys.
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Text shortened via getEllipsisText until it fits the box; recomputed when the text, box or
    // measuring inputs change
    val resultText = remember(
        text,
        constraints,
        finalStyle,
        minLines,
        maxLines,
        softWrap,
        layoutDirection,
        density,
        fontFamilyResolver,
        getEllipsisText,
    ) {
        // The search runs during composition, and only when one of the remember keys changes.
        mutableStateOf(
            findOptimalEllipsisText(
                text = text,
                shrinkCheck = { text, i ->
                    shouldShrink(
                        constraints = this,
                        text = if (i != 0) {
                            // A count of 0 checks the original text unchanged. Any other count
                            // measures the shortened text produced by getEllipsisText.
                            getEllipsisText(text, i)
                        } else text,
                        textStyle = finalStyle,
                        minLines = minLines,
                        maxLines = maxLines,
                        softWrap = softWrap,
                        layoutDirection = layoutDirection,
                        density = density,
                        fontFamilyResolver = fontFamilyResolver
                    )
                },
                textReplace = getEllipsisText,
            )
        )
    }
    // Text receives the same softWrap, line limits and style used during measurement, so the drawn
    // layout matches the one that was checked.
    Text(
        text = resultText.read(),
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent.value,
        onTextLayout = onTextLayout,
        style = finalStyle,
    )
}

/**
 * Returns the state's current value, so reading it during composition subscribes Text to that
 * state.
 */
private fun MutableState<AnnotatedString>.read() = value
