/*
 * Holds Compose text styles for each part of a text field; only input, hint and prefix get
 * disabled variants.
 */
package app.parkingticket

import androidx.compose.ui.text.TextStyle

data class TextFieldTextStyle(
    val inputTextStyle: TextStyle,
    val inputDisabledTextStyle: TextStyle,
    val errorTextStyle: TextStyle,
    val hintTextStyle: TextStyle,
    val hintDisabledTextStyle: TextStyle,
    val prefixTextStyle: TextStyle,
    val prefixDisabledTextStyle: TextStyle,
    val suffixTextStyle: TextStyle,
    val counterTextStyle: TextStyle
)
