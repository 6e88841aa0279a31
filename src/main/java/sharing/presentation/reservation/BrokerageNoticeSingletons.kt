/*
 * Holds one shared composable lambda that draws the brokerage notice section at full width.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object BrokerageNoticeSingletons {
  val lambda1: @Composable () -> Unit = {
    BrokerageNoticeSection(Modifier.fillMaxWidth())
  }
}
