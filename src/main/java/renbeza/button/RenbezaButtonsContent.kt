package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.Text

/**
 * Stacks the heading and buttons from the top-left across the full width.
 */
internal val RenbezaButtonsContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Heading text that sits above every button in the column.
        Text(text = "H52")

        // Call order sets the on-screen order; each variant gets its matching action and label.
        RenbezaButtons.PrimaryH52(RenbezaPrimaryAction, label = RenbezaPrimaryLabel)
        RenbezaButtons.WarningH52(RenbezaWarningAction, label = RenbezaWarningLabel)
        RenbezaButtons.BusinessH52(RenbezaBusinessAction, label = RenbezaBusinessLabel)
        RenbezaButtons.OutlinedH52(RenbezaOutlinedAction, label = RenbezaOutlinedLabel)
        RenbezaButtons.PrimaryOutlinedH52(RenbezaPrimaryOutlinedAction, label = RenbezaPrimaryOutlinedLabel)
        RenbezaButtons.Primary2OutlinedH52(RenbezaPrimary2OutlinedAction, label = RenbezaPrimary2OutlinedLabel)
        RenbezaButtons.GhostH52(RenbezaGhostAction, label = RenbezaGhostLabel)
    }
}
