/*
 * Draws the frame around a text field supplied by the caller. It is a full-width row clipped to a
 * shape, filled with the background color and outlined by a border whose thickness depends on
 * focus. Inside, a weighted row holds an optional prefix and then the placeholder with the field
 * drawn over it, and a trailing slot sits at the right edge. Focus is read from the shared
 * interaction source and decides both the border thickness and whether the trailing content is
 * shown. The enabled flag picks between normal and disabled text styles for the prefix and the
 * placeholder.
 */
package app.parkingticket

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CommonTextFieldDecorationBox(
    value: TextFieldValue,
    interactionSource: MutableInteractionSource,
    textField: @Composable () -> Unit,
    isError: Boolean,
    enabled: Boolean = true,
    unfocusedBorderThickness: Dp = CommonTextFieldDefaults.boxStrokeWidthDp,
    focusedBorderThickness: Dp = CommonTextFieldDefaults.boxStrokeWidthFocusedDp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    textStyle: TextFieldTextStyle = CommonTextFieldDefaults.textStyle(),
    paddingValues: TextFieldPaddingValues = CommonTextFieldDefaults.paddingValues(),
    colors: TextFieldColors = CommonTextFieldDefaults.colors(),
    shape: Shape = CommonTextFieldDefaults.shape,
    showTrailing: Boolean = false,
    placeholder: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null
) {
    // The field itself must report focus through this same interaction source, or the border and
    // the trailing slot never react to focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val borderThickness = if (isFocused) {
        focusedBorderThickness
    } else {
        unfocusedBorderThickness
    }

    // A zero thickness gets a transparent color and skips the indicator lookup, so with an
    // unfocused thickness of 0.dp an outline appears only while the field is focused.
    val borderColor = if (borderThickness > 0.dp) {
        colors.indicatorColor(enabled, isError, interactionSource).value
    } else {
        Color.Transparent
    }

    // The clip comes before the background and the border, so the fill follows the shape's
    // corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = shape)
            .background(
                color = colors.backgroundColor(enabled).value
            )
            .border(
                width = borderThickness,
                color = borderColor,
                shape = shape
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives this row all the width left after the trailing box is measured, which
        // keeps the trailing content against the right edge.
        Row(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .padding(
                    paddingValues = paddingValues.inputFieldPadding
                )
                .align(
                    alignment = verticalAlignment
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (prefix != null) {
                Box(
                    modifier = Modifier
                        .padding(
                            paddingValues = paddingValues.prefixPadding
                        )
                ) {
                    ProvideTextStyle(
                        value = if (enabled) {
                            textStyle.prefixTextStyle
                        } else {
                            textStyle.prefixDisabledTextStyle
                        }
                    ) {
                        prefix()
                    }
                }
            }

            Box(
                modifier = Modifier
            ) {
                // The placeholder is drawn first in the same Box, so the field lies on top of it,
                // and it disappears once value.text holds even one character.
                if (placeholder != null && value.text.isEmpty()) {
                    ProvideTextStyle(
                        value = if (enabled) {
                            textStyle.hintTextStyle
                        } else {
                            textStyle.hintDisabledTextStyle
                        }
                    ) {
                        placeholder()
                    }
                }
                textField()
            }
        }

        Box(
            modifier = Modifier
                .padding(
                    paddingValues = paddingValues.trailingIconPadding
                )
        ) {
            // The padded box stays in the layout while its content is hidden, so its padding takes
            // the same space whether or not the trailing content shows.
            if (isFocused || showTrailing) {
                trailing?.invoke()
            }
        }
    }
}
