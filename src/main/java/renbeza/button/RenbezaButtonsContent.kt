/*
 * Lays out a full-width, top-aligned, start-aligned column that shows an H52 heading followed by
 * seven buttons. Each button comes from a RenbezaButtons H52 factory, which is given one of this
 * package's empty action lambdas and a matching row-scoped text label.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.Text

internal val RenbezaButtonsContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The heading comes first because the column stacks its children from the top in the order
        // they are called.
        Text(text = "H52")

        // Reordering these calls reorders the buttons on screen.
        RenbezaButtons.PrimaryH52(RenbezaPrimaryAction, content = RenbezaPrimaryLabel)
        RenbezaButtons.WarningH52(RenbezaWarningAction, content = RenbezaWarningLabel)
        RenbezaButtons.BusinessH52(RenbezaBusinessAction, content = RenbezaBusinessLabel)
        RenbezaButtons.OutlinedH52(RenbezaOutlinedAction, content = RenbezaOutlinedLabel)
        RenbezaButtons.PrimaryOutlinedH52(RenbezaPrimaryOutlinedAction, content = RenbezaPrimaryOutlinedLabel)
        RenbezaButtons.Primary2OutlinedH52(RenbezaPrimary2OutlinedAction, content = RenbezaPrimary2OutlinedLabel)
        RenbezaButtons.GhostH52(RenbezaGhostAction, content = RenbezaGhostLabel)
    }
}
