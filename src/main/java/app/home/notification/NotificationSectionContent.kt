/*
 * Renders a NotificationCard that sends clicks to the given action and writes each reported bounds
 * rectangle into the held state.
 */
package app.home.notification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect

private class NotificationSectionContent(
  private val onClick: () -> Unit,
  private val state: MutableState<Rect>,
) : @Composable () -> Unit {
  @Composable override fun invoke() {
    NotificationCard(
      onClick = onClick,
      onBoundsChanged = remember { { bounds: Rect -> state.value = bounds } },
    )
  }
}
