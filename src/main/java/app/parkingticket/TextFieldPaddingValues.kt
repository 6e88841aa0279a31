/*
 * Groups five PaddingValues, one per text field area, with data class equality and copy.
 */
package app.parkingticket

import androidx.compose.foundation.layout.PaddingValues

data class TextFieldPaddingValues(
    val prefixPadding: PaddingValues,
    val inputFieldPadding: PaddingValues,
    val errorPadding: PaddingValues,
    val counterPadding: PaddingValues,
    val trailingIconPadding: PaddingValues
)
