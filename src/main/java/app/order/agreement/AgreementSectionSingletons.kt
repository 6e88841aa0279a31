/*
 * Holds one shared composable that draws AgreementSection with help disabled.
 */
package app.order.agreement

import androidx.compose.runtime.Composable

object AgreementSectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    AgreementSection(isHelpEnabled = false)
  }
}
