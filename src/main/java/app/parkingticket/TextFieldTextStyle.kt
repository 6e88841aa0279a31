package app.parkingticket

import A1.S_2

/**
 * Data class, so instances compare by value and support copy().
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
    val counterTextStyle: S_2
)
