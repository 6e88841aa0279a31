/*
 * Renders text that first shrinks its font to fit the space it is given and then, if needed,
 * shortens its middle with an ellipsis. The AnnotatedString composable merges the styling
 * parameters into one TextStyle. It picks a font size from candidates in the box's constraints and
 * uses that size to choose the shortened text. It then draws the result with that same style. The
 * String overload only wraps its input and delegates, and a preview shows four typography sizes
 * side by side.
 */
package compose.widget.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme
import timber.log.Timber
import ui.unit.toSp
import util.wrapper.ImmutableWrapper

/**
 * The modifier and alignment go to the BoxWithConstraints, not to the inner Text. maxTextSize
 * defaults to the style's font size. lineHeightScale defaults to the style's line height divided
 * by its font size: a 32.sp size with a 40.sp line height gives 1.25. inlineContent arrives in an
 * ImmutableWrapper and is unwrapped only when Text is called.
 */
@Composable
fun RenbezaMiddleEllipsisAutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    stepGranularity: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    alignment: Alignment = Alignment.TopStart,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: ImmutableWrapper<Map<String, InlineTextContent>> = ImmutableWrapper(emptyMap<String, InlineTextContent>()),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    minTextSize: TextUnit = TextUnit.Unspecified,
    maxTextSize: TextUnit = style.fontSize,
    lineHeightScale: Float = style.lineHeight.value / style.fontSize.value
) = BoxWithConstraints(
    modifier = modifier,
    contentAlignment = alignment
) {
    // Reads the ambient style inside the box content so that the merged style below starts from
    // it.
    val defaultStyle = LocalTextStyle.current
    // With TextStyle plus, values set on the right side override the ambient ones. Each argument
    // that is null or unspecified keeps the value from style.
    val textStyle = defaultStyle + style.copy(
        color = if (color == Color.Unspecified) style.color else color,
        fontWeight = fontWeight ?: style.fontWeight,
        fontStyle = fontStyle ?: style.fontStyle,
        fontFamily = fontFamily ?: style.fontFamily,
        letterSpacing = if (letterSpacing.isUnspecified) style.letterSpacing else letterSpacing,
        textDecoration = textDecoration ?: style.textDecoration,
        textAlign = when (alignment) {
            // Only the nine predefined Alignment constants map to a TextAlign, so a custom
            // Alignment instance gets TextAlign.Unspecified. For example, Alignment.Center maps to
            // TextAlign.Center.
            Alignment.TopStart, Alignment.CenterStart, Alignment.BottomStart -> TextAlign.Start
            Alignment.TopCenter, Alignment.Center, Alignment.BottomCenter -> TextAlign.Center
            Alignment.TopEnd, Alignment.CenterEnd, Alignment.BottomEnd -> TextAlign.End
            else -> TextAlign.Unspecified
        }
    )
    // Invalid or shrinking line height scales fall back to 1
    val scale = if(!lineHeightScale.isFinite() || lineHeightScale < 1.0f) 1f else lineHeightScale
    // These three composition locals are read once. They feed both fit checks and the remember
    // keys below, so a change to any of them recomputes the ellipsized text.
    val fontLayoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Captures the box scope as the constraints. It tests one candidate size with the line height
    // scaled to match. With a scale of 1.25, a 20.sp candidate is checked with a 25.sp line
    // height.
    val shrinkCheckFontSize: (TextUnit) -> Boolean = { currentSize ->
        shouldShrink(
            text = text,
            textStyle = textStyle.copy(
                fontSize = currentSize,
                lineHeight = currentSize * scale
            ),
            minLines = minLines,
            maxLines = maxLines,
            softWrap = softWrap,
            density = density,
            constraints = this,
            layoutDirection = fontLayoutDirection,
            fontFamilyResolver = fontFamilyResolver,
        )
    }

    // Largest candidate font size at which the full text still fits
    val optimalFontSize = rememberCandidateFontSizesIntProgress(
        density = density,
        size = DpSize(maxWidth, maxHeight),
        minTextSize = minTextSize,
        maxTextSize = maxTextSize,
        stepGranularityTextSize = stepGranularity
    ).findElectedValue(
        numberConverter = { density.toSp(it) },
        shrinkCheck = shrinkCheckFontSize
    )

    // A result of 0.sp is the case this code treats as text that cannot be shown. It only logs a
    // warning, and composition continues with that size.
    if(optimalFontSize == 0.sp) {
        // The message refers to option names that are not parameters of this composable, so it
        // cannot be matched one to one against the arguments here.
        Timber.w(
            """
            RenbezaAutoSizeText warning
              The text cannot be displayed. Please consider the following options:
              1. Providing 'suggestedFontSizes' with smaller values that can be utilized.
              2. Decreasing the 'stepGranularityTextSize' value.
              3. Adjusting the 'minTextSize' parameter to a suitable value and ensuring the overflow parameter is set to "TextOverflow.Ellipsis".
              """.trimIndent()
        )
    }

    // An offset of 0 checks the text as it is, otherwise its middle-ellipsized form
    val shrinkCheckText: (AnnotatedString, Int) -> Boolean = { text, ellipsisOffset ->
        shouldShrink(
            text = if (ellipsisOffset != 0) text.getMiddleEllipsisText(ellipsisOffset) else text,
            textStyle = textStyle.copy(
                fontSize = optimalFontSize,
                lineHeight = optimalFontSize * scale
            ),
            minLines = minLines,
            maxLines = maxLines,
            softWrap = softWrap,
            density = density,
            constraints = this@BoxWithConstraints,
            layoutDirection = fontLayoutDirection,
            fontFamilyResolver = fontFamilyResolver,
        )
    }

    // Keyed on text and every input of the fit check, so the ellipsized result is recomputed when
    // any of them changes and kept across recompositions otherwise.
    val optimalText by remember(
        text, constraints, textStyle, optimalFontSize, scale, minLines, maxLines, softWrap,
        density, fontLayoutDirection, fontFamilyResolver
    ) {
        // The state is computed once for each set of keys and is not written anywhere else in this
        // code. findOptimalEllipsisText gets the fit check at the chosen size and
        // getMiddleEllipsisText as the way to shorten the text.
        mutableStateOf(
            findOptimalEllipsisText(
                text = text,
                shrinkCheck = shrinkCheckText,
                textReplace = AnnotatedString::getMiddleEllipsisText
            )
        )
    }
    // The style given here uses the same font size and scaled line height as both fit checks. This
    // keeps what was measured the same as what is drawn. onTextLayout sees the layout of the
    // possibly shortened text, not the original one.
    Text(
        text = optimalText,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent.value,
        style = textStyle.copy(
            fontSize = optimalFontSize,
            lineHeight = optimalFontSize * scale
        ),
        onTextLayout = onTextLayout
    )
}

/**
 * Wraps the plain string in an AnnotatedString without spans and forwards every argument
 * unchanged. inlineContent is not exposed here, so it stays at the empty default map.
 */
@Composable
fun RenbezaMiddleEllipsisAutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    stepGranularity: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    alignment: Alignment = Alignment.TopStart,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    minTextSize: TextUnit = TextUnit.Unspecified,
    maxTextSize: TextUnit = style.fontSize,
    lineHeightScale: Float = style.lineHeight.value / style.fontSize.value
) = RenbezaMiddleEllipsisAutoSizeText(
    text = AnnotatedString(text),
    modifier = modifier,
    color = color,
    stepGranularity = stepGranularity,
    fontStyle = fontStyle,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration,
    alignment = alignment,
    softWrap = softWrap,
    maxLines = maxLines,
    minLines = minLines,
    onTextLayout = onTextLayout,
    style = style,
    minTextSize = minTextSize,
    maxTextSize = maxTextSize,
    lineHeightScale = lineHeightScale
)

/**
 * Shows the same long sentence in four typography styles, from headlineLarge down to labelSmall,
 * to compare how each shrinks and shortens.
 */
@Preview
@Composable
private fun MiddleEllipsisPreview() {
    // Supplies the app theme so that the MaterialTheme.typography styles below resolve to its type
    // scale.
    RenbezaTheme {
        // The fixed 300 by 200 dp size bounds the space that every item measures against.
        Surface(
            tonalElevation = 24.dp,
            modifier = Modifier
                .size(width = 300.dp, height = 200.dp)
                .wrapContentSize()
        ) {
            // The 20dp padding leaves each fillMaxWidth item 260dp of width. The spacing adds 20dp
            // between the items.
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // headlineLarge starts from the largest maxTextSize of the four, so this item is
                // the most likely to shrink or shorten.
                RenbezaMiddleEllipsisAutoSizeText(
                    text = "A very long text for Middle ellipsis auto sized text",
                    color = Color.Black,
                    style = MaterialTheme.typography.headlineLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // titleLarge starts smaller than the headline, so less shrinking should be needed
                // at the same width.
                RenbezaMiddleEllipsisAutoSizeText(
                    text = "A very long text for Middle ellipsis auto sized text",
                    color = Color.Red,
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // With bodyLarge, the full sentence is more likely to fit at or near its default
                // size.
                RenbezaMiddleEllipsisAutoSizeText(
                    text = "A very long text for Middle ellipsis auto sized text",
                    color = Color.Green,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // labelSmall is the smallest starting size, which shows the case where neither
                // shrinking nor shortening may be needed.
                RenbezaMiddleEllipsisAutoSizeText(
                    text = "A very long text for Middle ellipsis auto sized text",
                    color = Color.Blue,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}
