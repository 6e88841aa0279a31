/*
 * Stacks four RenbezaTextField variants under a RenbezaSwitch in a scrollable column: one always
 * disabled, an empty field with a placeholder, an editable multiline field, and a multiline field
 * whose error flag follows its own text. The switch's enabled state feeds the last three fields,
 * so toggling it disables or re-enables them together while the first never changes.
 */
package textfield

import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.switchwidget.RenbezaSwitch
import androidx.compose.ui.unit.dp
import kotlin.text.contains

class DisabledAndErrorPreview {
@Composable
fun DisabledAndErrorPreview() {
    // verticalScroll lets the stacked fields scroll when their combined height exceeds the space
    // the column is given.
    Column(
        modifier = Modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        var text1 by remember { mutableStateOf("일반 글자입니다.") } //text3에 대응할 state
        var text2 by remember { mutableStateOf("Error") } //text4에 대응할 state
        // Recomputed on every recomposition rather than remembered, so it always matches the
        // latest text2; contains is case-sensitive, so "Error!" sets it and "error" does not.
        var text2isError = text2.contains("Error")
        var enabled by remember { mutableStateOf(true) } //RenbezaSwitch로 text2, text3, text4의 enabled 상태를 토글
        RenbezaSwitch(
            checked = enabled,
            onCheckedChange = {enabled = it}
        )
        // Constant value with an empty callback, so typed input is dropped and the field keeps
        // showing this text.
        RenbezaTextField(
            value = "Disabled text",
            onValueChange = {},
            enabled = false
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The value never leaves the empty string, because the callback discards input.
        RenbezaTextField(
            value = "",
            onValueChange = {},
            enabled = enabled,
            placeholder = { Text("placeholder") }
        )
        Spacer(modifier = Modifier.height(10.dp))
        RenbezaTextField(
            value = text1,
            onValueChange = {text1 = it},
            enabled = enabled,
            maxLines = 3,
            singleLine = false,
            placeholder =  { Text("placeholder") },
        )
        Spacer(modifier = Modifier.height(10.dp))
        RenbezaTextField(
            value = text2,
            onValueChange = {text2 = it},
            enabled = enabled,
            maxLines = 4,
            singleLine = false,
            isError = text2isError,
            supportingText = { Text("Error 가 포함된 텍스트는 error : true 처리") },
            placeholder =  { Text("이메일 형식을 맞춰주세요") },
        )
    }
}
}
