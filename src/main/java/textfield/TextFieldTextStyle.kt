package textfield

import A1.S_2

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
    val inputTextStyle: S_2,
    val inputDisabledTextStyle: S_2,
    val errorTextStyle: S_2,
    val hintTextStyle: S_2,
    val hintDisabledTextStyle: S_2,
    val prefixTextStyle: S_2,
    val prefixDisabledTextStyle: S_2,
    val suffixTextStyle: S_2,
    val counterTextStyle: S_2,
)
