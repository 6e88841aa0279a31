package textfield

import androidx.compose.ui.text.TextStyle

/**
 * Represents the text styles for different parts of the text field.
 *
 * @property inputTextStyle The text style for the input text.
 * @property inputDisabledTextStyle The text style for the disabled input text.
 * @property errorTextStyle The text style for the error text.
 * @property hintTextStyle The text style for the hint text.
 * @property hintDisabledTextStyle The text style for the disabled hint text.
 * @property prefixTextStyle The text style for the prefix text.
 * @property prefixDisabledTextStyle The text style for the disabled prefix text.
 * @property suffixTextStyle The text style for the suffix text.
 * @property counterTextStyle The text style for the counter text.
 */
data class TextFieldTextStyle(
    val inputTextStyle: TextStyle,
    val inputDisabledTextStyle: TextStyle,
    val errorTextStyle: TextStyle,
    val hintTextStyle: TextStyle,
    val hintDisabledTextStyle: TextStyle,
    val prefixTextStyle: TextStyle,
    val prefixDisabledTextStyle: TextStyle,
    val suffixTextStyle: TextStyle,
    val counterTextStyle: TextStyle,
)
