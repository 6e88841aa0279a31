/*
 * Renders an interactive preview in which one remembered boolean drives a switch and two select
 * buttons. Toggling the switch flips the selected state of both buttons together. The two buttons
 * differ only in their content slot: text alone, or an icon followed by text.
 */
package renbeza.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.switchwidget.RenbezaSwitch
import button.select.RenbezaSelectButton

@Composable
@Preview
fun RenbezaSwitchPreview() {
    // Starts as true, so both buttons first render as selected. remember keeps the value across
    // recompositions.
    var isChecked by remember { mutableStateOf(true) }
    // Padding comes before verticalScroll, so the 20dp inset stays fixed while the content scrolls
    // inside it. Background comes first, so the inset is painted white as well.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onCheckedChange ignores the value it receives and inverts isChecked itself.
        RenbezaSwitch(
            checked = isChecked,
            onCheckedChange = { isChecked = !isChecked }
        )
        Spacer(modifier = Modifier.height(10.dp))

        // onClick is empty, so tapping a select button never changes its selection. Only the
        // switch does.
        RenbezaSelectButton(
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            selected = isChecked,
            content = {
                SelectButtonTextPreview()
            }
        )
        Spacer(modifier = Modifier.height(10.dp))


        RenbezaSelectButton(
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            selected = isChecked,
            content = {
                SelectButtonIconPreview()
            }
        )
    }
}
