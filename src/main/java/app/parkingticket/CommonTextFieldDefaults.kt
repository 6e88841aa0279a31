/*
 * Supplies the default look of the app's common text field in one object: border widths, minimum
 * height, shape, colors, paddings and text styles. TextFieldDefaults draws nothing itself; it
 * hands the inner text field and every setting to CommonTextFieldDecorationBox. Its color, padding
 * and text-style parameters default to the results of colors(), paddingValues() and textStyle().
 * To change one setting, a caller passes that value to the matching builder and hands the result
 * on. These builders are composable, because they read MaterialTheme or use remember, so they must
 * be called during composition.
 */
package app.parkingticket

import app.design.typography.bg
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary5
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults as MaterialTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.design.typography.tDesignShape

/**
 * Holds fixed values and builder functions only, with no mutable state, so every call site shares
 * the same defaults.
 */
object CommonTextFieldDefaults {
    /**
     * The unfocused border is 1dp, the same as the focused width below, so gaining focus leaves
     * the stroke thickness unchanged and only the border color from colors() differs.
     */
    val boxStrokeWidthDp: Dp = Dp(1f)

    /**
     * 聚焦时的描边宽度
     */
    val boxStrokeWidthFocusedDp: Dp = Dp(1f)

    /**
     * 默认的文字样式
     */
    private val baseTextStyle = TypographyTokens.body1Regular

    /**
     * 输入框最小高度
     */
    val inputFieldMinHeight: Dp = Dp(56f)

    /**
     * 默认的形状
     */
    val shape = tDesignShape.small

    /**
     * 最大行数
     */
    const val MaxLine = Int.MAX_VALUE

    /**
     * Wraps innerTextField in the shared decoration box. The defaults for textStyle, colors and
     * paddingValues call the composable builders below, so they are evaluated on each composition
     * of this function. The default for shape is written as this.shape because the parameter of
     * the same name hides the object's property.
     */
    @Composable
    fun TextFieldDefaults(
        value: TextFieldValue,
        interactionSource: MutableInteractionSource,
        innerTextField: @Composable () -> Unit,
        enabled: Boolean,
        isError: Boolean,
        verticalAlignment: Alignment.Vertical,
        borderStrokeWidth: Dp = boxStrokeWidthDp,
        borderStrokeFocusedWidth: Dp = boxStrokeWidthFocusedDp,
        textStyle: TextFieldTextStyle = textStyle(),
        colors: TextFieldColors = colors(),
        paddingValues: TextFieldPaddingValues = paddingValues(),
        shape: Shape = this.shape,
        alwaysShowPlaceholder: Boolean = false,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        placeholder: (@Composable () -> Unit)? = null
    ) {
        // Forwards every argument unchanged. The stroke widths are passed under the decoration
        // box's own parameter names, the leading icon is its prefix and the trailing icon its
        // trailing slot. The box shows the placeholder only while the text is empty, so
        // alwaysShowPlaceholder has nothing to change there.
        CommonTextFieldDecorationBox(
            value = value,
            interactionSource = interactionSource,
            textField = innerTextField,
            isError = isError,
            enabled = enabled,
            unfocusedBorderThickness = borderStrokeWidth,
            focusedBorderThickness = borderStrokeFocusedWidth,
            verticalAlignment = verticalAlignment,
            textStyle = textStyle,
            paddingValues = paddingValues,
            colors = colors,
            shape = shape,
            placeholder = placeholder,
            trailing = trailingIcon,
            prefix = leadingIcon,
        )
    }

    /**
     * Kotlin evaluates default arguments in order, so later defaults can read earlier parameters.
     * For example, passing cursorColor = Color.Red also makes errorCursorColor red unless that is
     * set too. Passing leadingIconColor changes the error leading icon to the same color and the
     * disabled one to that color at ContentAlpha.disabled alpha. disabledBorderColor defaults to
     * backgroundColor, so a disabled field's border takes the fill color. The trailing icon, error
     * trailing icon and focused label colors come from MaterialTheme; most of the others come from
     * the design tokens.
     */
    @Composable
    fun colors(
        textColor: Color = neutral1,
        disabledTextColor: Color = neutral5,
        backgroundColor: Color = bg,
        cursorColor: Color = Color.Black,
        errorCursorColor: Color = cursorColor,
        focusedBorderColor: Color = primary1,
        unfocusedBorderColor: Color = neutral6,
        disabledBorderColor: Color = backgroundColor,
        errorBorderColor: Color = primary5,
        leadingIconColor: Color = primary5,
        disabledLeadingIconColor: Color = leadingIconColor.copy(alpha = ContentAlpha.disabled),
        errorLeadingIconColor: Color = leadingIconColor,
        trailingIconColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.54f),
        disabledTrailingIconColor: Color = trailingIconColor.copy(alpha = ContentAlpha.disabled),
        errorTrailingIconColor: Color = MaterialTheme.colors.error,
        focusedLabelColor: Color = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
        unfocusedLabelColor: Color = neutral5,
        disabledLabelColor: Color = unfocusedLabelColor.copy(alpha = ContentAlpha.disabled),
        errorLabelColor: Color = primary5,
        placeholderColor: Color = neutral3,
        disabledPlaceholderColor: Color = placeholderColor.copy(alpha = ContentAlpha.disabled)
    ): TextFieldColors {
        // The outlined variant's colors builder turns these plain colors into a TextFieldColors,
        // which answers by field state (enabled, error, focused).
        return MaterialTextFieldDefaults.outlinedTextFieldColors(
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
     * With the defaults, the prefix gets only a 12dp gap on its end side, the input area is inset
     * 16dp on every side, and the trailing icon gets no padding. Because remember has no keys, the
     * object is built on the first composition at each call site and kept. Arguments that differ
     * in later recompositions of that site do not replace it.
     */
    @Composable
    fun paddingValues(
        prefixPadding: PaddingValues = PaddingValues(
            top = 0.dp,
            start = 0.dp,
            end = 12.dp,
            bottom = 0.dp
        ),
        inputFieldPadding: PaddingValues = PaddingValues(16.dp),
        errorPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
        counterPadding: PaddingValues = PaddingValues(
            start = 4.dp,
            top = 4.dp,
            end = 16.dp,
            bottom = 0.dp
        ),
        trailingIconPadding: PaddingValues = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        )
    ): TextFieldPaddingValues = remember {
        TextFieldPaddingValues(
            prefixPadding = prefixPadding,
            inputFieldPadding = inputFieldPadding,
            errorPadding = errorPadding,
            counterPadding = counterPadding,
            trailingIconPadding = trailingIconPadding,
        )
    }

    /**
     * Most styles copy body1Regular and change only the color: neutral1 for input, neutral3 for
     * hint and prefix, and neutral5 for every disabled variant. Error and counter text use the
     * smaller body2Regular instead. suffixTextStyle keeps the base style's own color. As in
     * paddingValues, remember without keys keeps the first set of styles built at each call site.
     */
    @Composable
    fun textStyle(
        inputTextStyle: TextStyle = baseTextStyle.copy(color = neutral1),
        inputDisabledTextStyle: TextStyle = baseTextStyle.copy(color = neutral5),
        errorTextStyle: TextStyle = TypographyTokens.body2Regular.copy(color = primary5),
        hintTextStyle: TextStyle = baseTextStyle.copy(color = neutral3),
        hintDisabledTextStyle: TextStyle = baseTextStyle.copy(color = neutral5),
        prefixTextStyle: TextStyle = baseTextStyle.copy(color = neutral3),
        prefixDisabledTextStyle: TextStyle = baseTextStyle.copy(color = neutral5),
        suffixTextStyle: TextStyle = baseTextStyle,
        counterTextStyle: TextStyle = TypographyTokens.body2Regular.copy(color = neutral2),
    ): TextFieldTextStyle = remember {
        // Bundles the nine styles into one value, so the decoration box receives them all through
        // its single textStyle argument.
        TextFieldTextStyle(
            inputTextStyle = inputTextStyle,
            inputDisabledTextStyle = inputDisabledTextStyle,
            errorTextStyle = errorTextStyle,
            hintTextStyle = hintTextStyle,
            hintDisabledTextStyle = hintDisabledTextStyle,
            prefixTextStyle = prefixTextStyle,
            prefixDisabledTextStyle = prefixDisabledTextStyle,
            suffixTextStyle = suffixTextStyle,
            counterTextStyle = counterTextStyle
        )
    }
}
