/*
 * Lays out two toggle buttons in a top-start column, labelled "round" and "toggle", each bound to
 * its own remembered checked flag that its onValueChange callback overwrites.
 */
package app.compose.toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment

@Composable
private fun ToggleButtonWithTextScope() {
    // remember keeps the flag across recompositions; without it each recomposition would reset it
    // to false.
    var checked by remember { mutableStateOf(false) }
    // A separate flag, so toggling one button never changes the other.
    var checked2 by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RenbezaRoundToggleH40Button(
            checked = checked,
            onValueChange = { checked = it },
            content = { Text("round") }
        )

        RenbezaToggleH48Button(
            checked = checked2,
            onValueChange = { checked2 = it },
            content = { Text("toggle") }
        )

    }
}
