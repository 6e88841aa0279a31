/*
 * Holds fixed composable lambdas: nine draw just a text label, and one lays out a column of
 * Renbeza button variants that each take one of those labels as content. Because the lambdas live
 * in an object, every caller of a given lambda shares the same instance.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ButtonComposableSingletons {
  /**
   * Each label lambda runs in RowScope to match the buttons' content slot, and its string names
   * the variant it is paired with below.
   */
  val lambda1: @Composable RowScope.() -> Unit = { Text("primary2H24") }

  val lambda2: @Composable RowScope.() -> Unit = { Text("whiteOutlinedH24") }

  val lambda3: @Composable RowScope.() -> Unit = { Text("warningH24") }

  val lambda4: @Composable RowScope.() -> Unit = { Text("outlinedH30") }

  val lambda5: @Composable RowScope.() -> Unit = { Text("primaryOutlinedH30") }

  val lambda6: @Composable RowScope.() -> Unit = { Text("primaryH36") }

  val lambda7: @Composable RowScope.() -> Unit = { Text("outlinedH36") }

  val lambda8: @Composable RowScope.() -> Unit = { Text("primary2H36") }

  val lambda9: @Composable RowScope.() -> Unit = { Text("warningOutlinedH36") }

  /**
   * Unlike the label lambdas, this one has no receiver, so it can be called from any composable
   * context.
   */
  val lambda10: @Composable () -> Unit = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      // Buttons stack top to bottom in call order, start-aligned; each onClick is empty, so
      // pressing one does nothing.
      RenbezaPrimary2H24Button(onClick = {}, content = lambda1)
      RenbezaWhiteOutlinedH24Button(onClick = {}, content = lambda2)
      RenbezaWarningH24Button(onClick = {}, content = lambda3)
      RenbezaOutlinedH30Button(onClick = {}, content = lambda4)
      RenbezaPrimaryOutlinedH30Button(onClick = {}, content = lambda5)
      RenbezaPrimaryH36Button(onClick = {}, content = lambda6)
      RenbezaOutlinedH36Button(onClick = {}, content = lambda7)
      RenbezaPrimary2H36Button(onClick = {}, content = lambda8)
      RenbezaWarningOutlinedH36Button(onClick = {}, content = lambda9)
    }
  }
}
