/*
 * Holds one composable lambda that renders a full-width HomeTransferSection whose transfer expires
 * shortly after the lambda is composed, with handlers that do nothing.
 */
package presentation.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.ZonedDateTime

public object HomeTransferSingletons {
  internal val lambda1: @Composable () -> Unit = @Composable {
    val modifier = Modifier.fillMaxWidth()
    // The time is not remembered, so each recomposition moves the expiration to ten seconds after
    // that moment.
    val time = ZonedDateTime.now().plusSeconds(10)
    HomeTransferSection(
      transferExpirationDateTime = time,
      onClick = {},
      onVisibilityChanged = {},
      modifier = modifier,
    )
  }
}
