/*
 * Holds two stored composable lambdas: one empty, and one showing TopBar with a no-op back
 * handler.
 */
package payment2

import androidx.compose.runtime.Composable

object PaymentScreenComposables {

  internal val lambda1: @Composable () -> Unit = {}

  internal val lambda2: @Composable () -> Unit = {
    TopBar(
      onBack = {  },
         )
  }
}
