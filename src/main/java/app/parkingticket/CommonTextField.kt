/*
 * Provides a shared text field composable in two overloads: one takes a plain String and one takes
 * a TextFieldValue. The String overload keeps the cursor and selection in local state, rebuilds a
 * TextFieldValue from the caller's text and forwards to the TextFieldValue overload. That overload
 * trims input to maxLength, draws a BasicTextField whose border, icons and placeholder come from
 * CommonTextFieldDefaults, and adds a row below it for error content and a character counter. The
 * default trailing icon is a clear button that sends an empty text back through the caller's
 * onValueChange.
 */
package app.parkingticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.resources7.DrawableRes

/**
 * String-based entry point: the caller owns only the text, while selection and composition are
 * kept here across recompositions.
 */
@Composable
fun CommonTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    minHeight: Dp = CommonTextFieldDefaults.inputFieldMinHeight,
    maxLines: Int = Int.MAX_VALUE,
    boxStrokeWidth: Dp = CommonTextFieldDefaults.boxStrokeWidthDp,
    boxStrokeWidthFocused: Dp = CommonTextFieldDefaults.boxStrokeWidthFocusedDp,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    singleLine: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextFieldTextStyle = CommonTextFieldDefaults.textStyle(),
    colors: TextFieldColors = CommonTextFieldDefaults.colors(),
    paddingValues: TextFieldPaddingValues = CommonTextFieldDefaults.paddingValues(),
    shape: Shape = CommonTextFieldDefaults.shape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    isError: Boolean = false,
    alwaysShowPlaceholder: Boolean = false,
    errorContent: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = {
        if (value.isNotEmpty() && enabled) {
            // The default clear icon appears only for non-empty, enabled fields and passes ""
            // straight to the caller's onValueChange.
            clearIcon(onClear = onValueChange)
        }
    },
    placeholder: (@Composable () -> Unit)? = null
) {
    // Remembered without a key so the last selection and composition survive recompositions, even
    // when the caller changes the text.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(text = value))
    }
    // The caller's text always wins over the local text, while the selection comes from the last
    // local edit, so a caller that rejects or reformats input still controls what is shown.
    val textFieldValue = textFieldValueState.value.copy(text = value)
    // Keyed on value, so it resets to the caller's latest text whenever that text changes and the
    // comparison below is always made against the most recent known text.
    val fixTextState = remember(value) {
        mutableStateOf(value)
    }
    // Selection-only changes stay local; the caller is notified only when the text changes.
    val onNewValue: (TextFieldValue) -> Unit = remember(fixTextState, onValueChange) {
        {
            textFieldValueState.value = it
            // Example: moving the cursor in "abc" gives the same text, so no callback fires;
            // typing "d" gives "abcd" and onValueChange("abcd") is called.
            val hasTextChanged = fixTextState.value != it.text
            // Updated before the callback, so a second event with the same text that arrives
            // before recomposition does not notify the caller again.
            fixTextState.value = it.text
            if (hasTextChanged) {
                onValueChange(it.text)
            }
        }
    }

    CommonTextField(
        modifier = modifier,
        value = textFieldValue,
        onValueChange = onNewValue,
        enabled = enabled,
        readOnly = readOnly,
        minHeight = minHeight,
        boxStrokeWidth = boxStrokeWidth,
        boxStrokeWidthFocused = boxStrokeWidthFocused,
        verticalAlignment = verticalAlignment,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        textStyle = textStyle,
        colors = colors,
        paddingValues = paddingValues,
        shape = shape,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        maxLength = maxLength,
        showCounter = showCounter,
        isError = isError,
        alwaysShowPlaceholder = alwaysShowPlaceholder,
        errorContent = errorContent,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        placeholder = placeholder
    )
}

/**
 * TextFieldValue-based variant, in which the caller owns text, selection and composition, and this
 * function does the rendering.
 */
@Composable
fun CommonTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    minHeight: Dp = CommonTextFieldDefaults.inputFieldMinHeight,
    boxStrokeWidth: Dp = CommonTextFieldDefaults.boxStrokeWidthDp,
    boxStrokeWidthFocused: Dp = CommonTextFieldDefaults.boxStrokeWidthFocusedDp,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textStyle: TextFieldTextStyle = CommonTextFieldDefaults.textStyle(),
    colors: TextFieldColors = CommonTextFieldDefaults.colors(),
    paddingValues: TextFieldPaddingValues = CommonTextFieldDefaults.paddingValues(),
    shape: Shape = CommonTextFieldDefaults.shape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    isError: Boolean = false,
    alwaysShowPlaceholder: Boolean = false,
    errorContent: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = {
        if (value.text.isNotEmpty() && enabled) {
            // Clearing builds TextFieldValue(it), whose default selection is TextRange.Zero, so
            // the cursor moves to the start of the empty text.
            val onClear: (String) -> Unit = remember(onValueChange) {
                {
                    onValueChange(TextFieldValue(it))
                }
            }
            clearIcon(onClear = onClear)
        }
    },
    placeholder: (@Composable () -> Unit)? = null
) {
    // Example: with maxLength 5, pasting "abcdefgh" sends "abcde" with the incoming selection and
    // composition. Int.MAX_VALUE means no practical limit, a maxLength of 0 always yields empty
    // text, and a negative maxLength makes take throw IllegalArgumentException.
    val onTextChange: (TextFieldValue) -> Unit = remember(onValueChange, maxLength) {
        {
            val input = if (it.text.length >= maxLength) {
                it.copy(text = it.text.take(maxLength))
            } else {
                it
            }
            onValueChange(input)
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to the input itself, not the Column, so it sizes the
        // bordered box and leaves the error and counter row outside it.
        BasicTextField(
            value = value,
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minHeight = minHeight
                ),
            enabled = enabled,
            readOnly = readOnly,
            onValueChange = onTextChange,
            cursorBrush = SolidColor(
                value = colors.cursorColor(isError).value
            ),
            textStyle = if (enabled) {
                textStyle.inputTextStyle
            } else {
                textStyle.inputDisabledTextStyle
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                CommonTextFieldDefaults.TextFieldDefaults(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = shape,
                    borderStrokeWidth = boxStrokeWidth,
                    borderStrokeFocusedWidth = boxStrokeWidthFocused,
                    verticalAlignment = verticalAlignment,
                    textStyle = textStyle,
                    paddingValues = paddingValues,
                    alwaysShowPlaceholder = alwaysShowPlaceholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    placeholder = placeholder
                )
            }
        )

        // The row under the field right-aligns its content, so the counter stays at the end even
        // when there is no error.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // errorContent is shown only while isError is true, takes the remaining width through
            // weight, and renders in the error text style.
            if (errorContent != null && isError) {
                Box(
                    modifier = Modifier
                    .weight(1f, true)
                        .padding(paddingValues.errorPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    ProvideTextStyle(textStyle.errorTextStyle) {
                        errorContent()
                    }
                }
            }

            // The counter appears only when a real limit is set and counts the raw text, not the
            // visually transformed text. For example, 3 characters with maxLength 10 shows "3/10".
            if (showCounter && maxLength != Int.MAX_VALUE) {
                Text(
                    modifier = Modifier.padding(paddingValues.counterPadding),
                    text = "${value.text.length}/${maxLength}",
                    style = textStyle.counterTextStyle
                )
            }
        }
    }
}

/**
 * Draws the 24dp close icon. Its click handler reports an empty string through onClear, which is
 * how both overloads clear their text.
 */
@Composable
private fun clearIcon(
    onClear: (String) -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The ripple is unbounded with a 24dp radius, so the touch feedback spreads past the icon's
    // 24dp bounds.
    val indication = ripple(
        bounded = false,
        radius = 24.dp
    )
    // Adapts the (String) -> Unit callback to the no-argument form that clickable needs, and is
    // remembered per onClear so the lambda is not rebuilt on every recomposition.
    val onClear = remember(onClear) {
        {
            onClear("")
        }
    }
    Image(
        modifier = Modifier
            .size(24.dp)
            .clickable(
                onClick = onClear,
                interactionSource = interactionSource,
                indication = indication
            ),
        painter = painterResource(
            id = DrawableRes.navi_ic_24_close_black
        ),
        contentDescription = "Clear text"
    )
}

/**
 * The preview applies the light theme with empty content.
 */
@Composable
@Preview
private fun preview() {
    TDesignTheme(
        darkTheme = false
    ) {

    }
}
