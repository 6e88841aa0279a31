/*
 * Draws a one-row frame around a text field that the caller supplies. The outer row is clipped to
 * the shape, filled with the background color and bordered. Inside it, a weighted inner row holds
 * the optional prefix and a stack of placeholder and text field, and a trailing slot for the
 * suffix comes last. Focus is read from the shared interaction source. It sets the border width
 * and decides whether the suffix shows. When enabled is false, the prefix and placeholder use
 * their disabled text styles, while the textField lambda gets no style from here.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.draw.clip

/**
 * Common Decoration Box
 * 프리픽스, 서픽스, 커스텀 텍스트필드 구현용 (not use OutlinedTextField)
 */
@Composable
fun TextFieldCommonDecorationBox(
    value: TextFieldValue,
    interactionSource: MutableInteractionSource,
    textField: @Composable () -> Unit,
    isError: Boolean,
    enabled: Boolean = true,
    borderStrokeWidth: Dp = RenbezaTextFieldDefaults.BoxStrokeWidthDp,
    focusedBorderStrokeWidth: Dp = RenbezaTextFieldDefaults.BoxStrokeWidthFocusedDp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    textStyle: TextFieldTextStyle = RenbezaTextFieldDefaults.textStyle(),
    paddingValues: TextFieldPaddingValues = RenbezaTextFieldDefaults.paddingValues(),
    colors: TextFieldColors = RenbezaTextFieldDefaults.colors(),
    shape: Shape = RenbezaTextFieldDefaults.shape,
    alwaysShowSuffix: Boolean = false,
    // placeholder params
    placeholder: @Composable (() -> Unit)? = null,
    // suffix params
    suffix: @Composable (() -> Unit)? = null,
    // prefix params
    prefix: (@Composable () -> Unit)? = null,
) {
    // Gaining or losing focus on the interaction source recomposes this box, and the same source
    // also goes to indicatorColor below.
    val isFocused = interactionSource.collectIsFocusedAsState().value
    // This local shadows the parameter, so from here on borderStrokeWidth means the width chosen
    // by focus.
    val borderStrokeWidth = when {
        isFocused -> focusedBorderStrokeWidth
        else -> borderStrokeWidth
    }
    val backgroundColor: Color = colors.backgroundColor(enabled).value
    val borderColor: Color = when {
        // A width of zero or less skips indicatorColor and uses a transparent color, so a
        // focusedBorderStrokeWidth of 0.dp hides the border only while focused.
        borderStrokeWidth <= Dp(0f) -> Color.Transparent
        else -> colors.indicatorColor(enabled, isError, interactionSource).value
    }

    // Clipping comes before background so the fill follows the shape's corners, and the border is
    // drawn with the same shape on top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor)
            .border(
                width = borderStrokeWidth,
                color = borderColor,
                shape = shape
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this row all the width the suffix box leaves free, and
        // align(verticalAlignment) overrides the outer CenterVertically for this child only.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(paddingValues = paddingValues.inputFieldPadding)
                .align(verticalAlignment),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // todo : prefix 에 대한 colors implementation 부족
            if (prefix != null) {
                Box(
                    modifier = Modifier.padding(paddingValues = paddingValues.prefixPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    ProvideTextStyle(
                        value = when {
                            enabled -> textStyle.prefixTextStyle
                            else -> textStyle.prefixDisabledTextStyle
                        }
                    ) {
                        prefix()
                    }
                }
            }

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder shows only while the text is empty, focused or not, and it is
                // drawn before textField in the same Box so the field lies over it at the
                // top-start corner.
                if (placeholder != null && value.text.isEmpty()) {
                    ProvideTextStyle(
                        value = when {
                            enabled -> textStyle.hintTextStyle
                            else -> textStyle.hintDisabledTextStyle
                        }
                    ) {
                        placeholder()
                    }
                }

                textField()
            }
        }

        // This padded box stays in the layout even when the suffix is hidden, so
        // trailingIconPadding still takes up space.
        Box(
            modifier = Modifier.padding(paddingValues = paddingValues.trailingIconPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The suffix shows while focused, or all the time when alwaysShowSuffix is true; a
            // null suffix draws nothing in either case.
            if (suffix != null && (isFocused || alwaysShowSuffix)) {
                suffix()
            }
        }
    }
}
