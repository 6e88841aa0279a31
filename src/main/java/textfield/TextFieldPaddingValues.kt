package textfield

import androidx.compose.foundation.layout.PaddingValues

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
    val prefixPadding: PaddingValues,
    val inputFieldPadding: PaddingValues,
    val errorPadding: PaddingValues,
    val counterPadding: PaddingValues,
    val trailingIconPadding: PaddingValues
)
