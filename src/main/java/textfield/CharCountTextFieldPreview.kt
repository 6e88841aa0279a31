/*
 * Renders one RenbezaTextField with its counter shown and a maxLength of 20, inside a padded
 * column on the theme's primary2 background; the text lives in remembered state, so each edit the
 * callback writes back recomposes the field with the new value.
 */
package textfield

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CharCountTextFieldPreview {
@Composable
fun CharCountTextFieldPreview() {
    // Remembered so the sample text and later edits survive recomposition; the counter starts from
    // this string's length.
    var text by remember { mutableStateOf("글자수 테스트입니다.") }
    Column(
        modifier = Modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // onTextChange stores every value as-is; any cap at 20 characters is left to
        // RenbezaTextField.
        RenbezaTextField(
            value = text,
            onValueChange = {text = it},
            showCounter = true,
            maxLength = 20
        )
    }
}
}
