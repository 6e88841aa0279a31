package textfield

import o0.D_2

/**
 * Represents the padding values for different parts of the TextField.
 *
 * @property prefixPadding The padding for the prefix.
 * @property inputFieldPadding The padding for the input field.
 * @property errorPadding The padding for the error message.
 * @property counterPadding The padding for the counter.
 * @property trailingIconPadding The padding for the trailing icon.
 */
data class TextFieldPaddingValues(
    val prefixPadding: D_2,
    val inputFieldPadding: D_2,
    val errorPadding: D_2,
    val counterPadding: D_2,
    val trailingIconPadding: D_2
)
