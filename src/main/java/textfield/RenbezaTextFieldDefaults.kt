/*
 * Supplies the default look of a themed outlined text field: border widths, shape, minimum height,
 * colors, paddings and text styles. The caller passes the field's value, interaction source and
 * inner text composable to TextFieldDefaults, which hands them on to TextFieldCommonDecorationBox.
 * Colors, paddings and text styles come from the colors, paddingValues and textStyle builders
 * unless the caller overrides them. Shape, stroke widths and the body style are read once, when
 * the object is first initialized.
 */
package textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object RenbezaTextFieldDefaults {
    /**
     * The unfocused and focused widths are both 1.dp, so by default focus changes only the border
     * color, not its thickness.
     */
    internal val BoxStrokeWidthDp = 1.dp
    internal val BoxStrokeWidthFocusedDp = 1.dp
    /**
     * Read from the theme once, at object initialization, so it stays the same for the life of the
     * process; it is also exposed through getShape.
     */
    internal val shape = RenbezaTheme.shapes.shape4
    /**
     * Int.MAX_VALUE means there is no practical limit on the number of lines.
     */
    const val MaxLine = Int.MAX_VALUE
    /**
     * Private, so code outside the object can only read it through getInputFieldMinHeight.
     */
    private val InputFieldMinHeight = 56.dp

    /**
     * The base for most defaults in textStyle, which copy it and change only the color.
     */
    private val bodyStyle: TextStyle = RenbezaTheme.typography.body1

    /**
     * The parameter names differ from the decoration box's names: label becomes placeholder,
     * leadingIcon becomes prefix, trailingIcon becomes suffix, contentPadding becomes
     * paddingValues, and textFieldVerticalAlignment becomes verticalAlignment. The textStyle,
     * colors and paddingValues defaults are composable calls, so each composition that omits them
     * runs those builders.
     */
    @Composable
    fun TextFieldDefaults(
        value: TextFieldValue,
        interactionSource: MutableInteractionSource,
        textField: @Composable () -> Unit,
        enabled: Boolean,
        textFieldVerticalAlignment: Alignment.Vertical,
        isError: Boolean = false,
        borderStrokeWidth: Dp = BoxStrokeWidthDp,
        focusedBorderStrokeWidth: Dp = BoxStrokeWidthFocusedDp,
        textStyle: TextFieldTextStyle = textStyle(),
        colors: TextFieldColors = colors(),
        contentPadding: TextFieldPaddingValues = paddingValues(),
        shape: Shape = RenbezaTextFieldDefaults.shape,
        singleLine: Boolean = false,
        leadingIcon: @Composable (() -> Unit)? = null,
        trailingIcon: @Composable (() -> Unit)? = null,
        label: @Composable (() -> Unit)? = null
    ) {
        TextFieldCommonDecorationBox(
            value = value,
            interactionSource = interactionSource,
            textField = textField,
            isError = isError,
            enabled = enabled,
            borderStrokeWidth = borderStrokeWidth,
            focusedBorderStrokeWidth = focusedBorderStrokeWidth,
            verticalAlignment = textFieldVerticalAlignment,
            textStyle = textStyle,
            paddingValues = contentPadding,
            colors = colors,
            shape = shape,
            placeholder = label,
            suffix = trailingIcon,
            prefix = leadingIcon,
        )
    }

    /**
     * Kotlin defaults may refer to earlier parameters, so some defaults follow others. If only
     * cursorColor is overridden, errorCursorColor follows it. An overridden leadingIconColor also
     * flows into its disabled variant (at disabled alpha) and its error variant.
     * disabledBorderColor defaults to backgroundColor, so a disabled field's border takes the
     * field's background color. Theme colors and MaterialTheme colors are mixed.
     */
    @Composable
    fun colors(
        textColor: Color = RenbezaTheme.colors.neutral1,
        disabledTextColor: Color = RenbezaTheme.colors.neutral5,
        backgroundColor: Color = RenbezaTheme.colors.bg,
        cursorColor: Color = RenbezaTheme.colors.primary1,
        errorCursorColor: Color = cursorColor,
        focusedBorderColor: Color = RenbezaTheme.colors.primary1,
        unfocusedBorderColor: Color = RenbezaTheme.colors.neutral6,
        disabledBorderColor: Color = backgroundColor,
        errorBorderColor: Color = RenbezaTheme.colors.primary5,
        leadingIconColor: Color = RenbezaTheme.colors.primary5,
        disabledLeadingIconColor: Color = leadingIconColor.copy(alpha = ContentAlpha.disabled),
        errorLeadingIconColor: Color = leadingIconColor,
        trailingIconColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.54f),
        disabledTrailingIconColor: Color = trailingIconColor.copy(alpha = ContentAlpha.disabled),
        errorTrailingIconColor: Color = MaterialTheme.colors.error,
        focusedLabelColor: Color = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
        unfocusedLabelColor: Color = RenbezaTheme.colors.neutral5,
        disabledLabelColor: Color = unfocusedLabelColor.copy(alpha = ContentAlpha.disabled),
        errorLabelColor: Color = RenbezaTheme.colors.primary5,
        placeholderColor: Color = RenbezaTheme.colors.neutral3,
        disabledPlaceholderColor: Color = placeholderColor.copy(alpha = ContentAlpha.disabled)
    ): TextFieldColors {
        // Fully qualified because the enclosing function named TextFieldDefaults would otherwise
        // shadow Material's TextFieldDefaults object.
        return androidx.compose.material.TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            disabledTextColor = disabledTextColor,
            backgroundColor = backgroundColor,
            cursorColor = cursorColor,
            errorCursorColor = errorCursorColor,
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = unfocusedBorderColor,
            disabledBorderColor = disabledBorderColor,
            errorBorderColor = errorBorderColor,
            leadingIconColor = leadingIconColor,
            disabledLeadingIconColor = disabledLeadingIconColor,
            errorLeadingIconColor = errorLeadingIconColor,
            trailingIconColor = trailingIconColor,
            disabledTrailingIconColor = disabledTrailingIconColor,
            errorTrailingIconColor = errorTrailingIconColor,
            focusedLabelColor = focusedLabelColor,
            unfocusedLabelColor = unfocusedLabelColor,
            disabledLabelColor = disabledLabelColor,
            errorLabelColor = errorLabelColor,
            placeholderColor = placeholderColor,
            disabledPlaceholderColor = disabledPlaceholderColor
        )
    }

    /**
     * The getters expose internal and private values to code outside this module.
     */
    fun getShape(): CornerBasedShape = shape

    fun getBoxStrokeWidthDp(): Dp {
        return BoxStrokeWidthDp
    }

    fun getBoxStrokeWidthFocusedDp(): Dp {
        return BoxStrokeWidthFocusedDp
    }

    fun getInputFieldMinHeight(): Dp {
        return InputFieldMinHeight
    }

    /**
     * remember has no keys here, so the padding set built on the first composition is reused on
     * every later recomposition at that call site. New arguments passed later at the same site
     * have no effect until the call leaves the composition and enters it again.
     */
    @Composable
    fun paddingValues(
        prefixPadding: PaddingValues = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 12.dp,
            bottom = 0.dp
        ),
        inputFieldPadding: PaddingValues = PaddingValues(
            start = 16.dp,
            top = 14.dp,
            end = 12.dp,
            bottom = 14.dp
        ),
        errorPadding: PaddingValues = PaddingValues(
            horizontal = 16.dp,
            vertical = 4.dp
        ),
        counterPadding: PaddingValues = PaddingValues(
            top = 4.dp,
            bottom = 0.dp,
            start = 4.dp,
            end = 16.dp
        ),
        trailingIconPadding: PaddingValues = PaddingValues(
            start = 12.dp,
            top = 0.dp,
            end = 12.dp,
            bottom = 0.dp
        )
    ): TextFieldPaddingValues {
        // Unlike textStyle below, this cache is not keyed on its arguments.
        return remember {
            TextFieldPaddingValues(
                prefixPadding = prefixPadding,
                inputFieldPadding = inputFieldPadding,
                errorPadding = errorPadding,
                counterPadding = counterPadding,
                trailingIconPadding = trailingIconPadding
            )
        }
    }

    /**
     * The accent styles start from body2 rather than the cached body1 style. Every other default
     * is body1 with only its color replaced, and counterTextStyle keeps body1's own color.
     */
    @Composable
    fun textStyle(
        inputTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral1),
        inputDisabledTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral5),
        inputAccentTextStyle: TextStyle = RenbezaTheme.typography.body2.copy(color = RenbezaTheme.colors.primary5),
        errorTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral3),
        hintTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral5),
        hintDisabledTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral3),
        suffixTextStyle: TextStyle = bodyStyle.copy(color = RenbezaTheme.colors.neutral5),
        counterTextStyle: TextStyle = bodyStyle,
        hintAccentTextStyle: TextStyle = RenbezaTheme.typography.body2.copy(color = RenbezaTheme.colors.neutral2)
    ): TextFieldTextStyle {
        // remember is keyed on every argument, so a theme color that changes later, or a new
        // argument, rebuilds the styles at this call site.
        return remember(
            inputTextStyle,
            inputDisabledTextStyle,
            inputAccentTextStyle,
            errorTextStyle,
            hintTextStyle,
            hintDisabledTextStyle,
            suffixTextStyle,
            counterTextStyle,
            hintAccentTextStyle
        ) {
            // The names differ between the two sides: inputAccentTextStyle fills prefixTextStyle
            // and hintAccentTextStyle fills prefixDisabledTextStyle. As a result, a prefix uses
            // body2 in primary5 when enabled and body2 in neutral2 when disabled.
            TextFieldTextStyle(
                inputTextStyle = inputTextStyle,
                inputDisabledTextStyle = inputDisabledTextStyle,
                errorTextStyle = errorTextStyle,
                hintTextStyle = hintTextStyle,
                hintDisabledTextStyle = hintDisabledTextStyle,
                prefixTextStyle = inputAccentTextStyle,
                prefixDisabledTextStyle = hintAccentTextStyle,
                suffixTextStyle = suffixTextStyle,
                counterTextStyle = counterTextStyle,
            )
        }
    }
}
