/*
 * Shows one multiline RenbezaTextField in a padded column on the primary2 background, backed by
 * remembered state that each edit overwrites.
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

class MultilineTextFieldPreview {
@Composable
fun MultilineTextFieldPreview() {
    // The embedded newline makes the field open with two lines of text, one below the maxLines
    // value of 3.
    var text by remember { mutableStateOf("멀티라인 테스트.\n두번째 줄입니다.") }
    Column(
        modifier = Modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // maxLines and singleLine are handed to RenbezaTextField unchanged; the callback stores
        // any edit, including added newlines.
        RenbezaTextField(
            value = text,
            onValueChange = {text = it},
            maxLines = 3,
            singleLine = false
        )
    }
}
}
