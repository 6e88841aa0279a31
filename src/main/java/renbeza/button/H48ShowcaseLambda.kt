/*
 * Lays out the H48 button variants under one heading in a full-width column. It reuses singleton
 * click handlers and top-level label lambdas, each declared in its own file.
 */
package renbeza.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the H48 button variants in a full-width column.
 */
internal val H48ShowcaseLambda: @Composable () -> Unit = {
  Column(modifier = Modifier.fillMaxWidth()) {
    Text(text = "H48")
    // H48 variants take their label through the content parameter, not the text parameter used by
    // the smaller sizes.
    RenbezaButtons.OutlinedH48(
      onClick = OutlinedH48ClickHandler,
      content = OutlinedH48TextLambda
    )

    RenbezaButtons.PrimaryOutlinedH48(
      onClick = PrimaryOutlinedH48ClickHandler,
      content = PrimaryOutlinedH48TextLambda
    )

    RenbezaButtons.Neutral6H48(
      onClick = Neutral6H48ClickHandler,
      content = Neutral6H48TextLambda
    )

  }
}
