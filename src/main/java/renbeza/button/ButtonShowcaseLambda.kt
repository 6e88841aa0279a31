/*
 * Lays out a full-width vertical showcase of button variants grouped by the height tags H24, H30
 * and H36, with each group headed by a plain text label. Each button gets a singleton click
 * handler object with an empty body and a top-level label lambda from its own file, so the same
 * instances are passed on every composition.
 */
package renbeza.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the H24, H30 and H36 button variants in a full-width column.
 */
internal val ButtonShowcaseLambda: @Composable () -> Unit = {
  Column(modifier = Modifier.fillMaxWidth()) {
    // Column stacks its children in call order, so each heading must stay directly above the
    // buttons of its group.
    Text(text = "H24")
    RenbezaButtons.Primary2H24(
      onClick = Primary2H24ClickHandler,
      text = Primary2H24TextLambda
    )

    RenbezaButtons.WhiteOutlinedH24(
      onClick = WhiteOutlinedH24ClickHandler,
      text = WhiteOutlinedH24TextLambda
    )

    RenbezaButtons.WarningH24(
      onClick = WarningH24ClickHandler,
      text = WarningH24TextLambda
    )

    // The H30 group starts here; any new H30 button belongs between this heading and the H36 one.
    Text(text = "H30")
    RenbezaButtons.OutlinedH30(
      onClick = OutlinedH30ClickHandler,
      text = OutlinedH30TextLambda
    )

    RenbezaButtons.PrimaryOutlinedH30(
      onClick = PrimaryOutlinedH30ClickHandler,
      text = PrimaryOutlinedH30TextLambda
    )

    Text(text = "H36")
    RenbezaButtons.PrimaryH36(
      onClick = PrimaryH36ClickHandler,
      text = PrimaryH36TextLambda
    )

    RenbezaButtons.OutlinedH36(
      onClick = OutlinedH36ClickHandler,
      text = OutlinedH36TextLambda
    )

    RenbezaButtons.Primary2H36(
      onClick = Primary2H36ClickHandler,
      text = Primary2H36TextLambda
    )

    // This label lambda's name has no H36 tag; it is still the one declared for this button.
    RenbezaButtons.WarningOutlinedH36(
      onClick = WarningOutlinedH36ClickHandler,
      text = WarningOutlinedTextLambda
    )
  }
}
