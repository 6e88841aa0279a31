/*
 * Keeps one reusable composable lambda that draws InsuranceSection with the fixed argument
 * 300_000.
 */
package sharing.presentation.reservation

import androidx.compose.runtime.Composable

internal object InsuranceSingletons {
  val lambda1: @Composable () -> Unit = {
    InsuranceSection(300_000)
  }
}
