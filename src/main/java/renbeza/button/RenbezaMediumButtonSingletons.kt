/*
 * Holds one composable lambda that stacks three H48 button variants top to bottom, aligned to the
 * start, each with an empty click handler and a text label.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object RenbezaMediumButtonSingletons {
  /**
   * Kept as an object property, so every access returns the same lambda instance.
   */
  val x:  @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      RenbezaOutlinedH48Button(
        onClick = {},
      ) { Text("outlined") }
      RenbezaPrimaryOutlinedH48Button(
        onClick = {},
      ) { Text("primaryOutlined") }
      RenbezaNeutral6H48Button(
        onClick = {},
      ) { Text("neutral6") }
    }
  }
}
