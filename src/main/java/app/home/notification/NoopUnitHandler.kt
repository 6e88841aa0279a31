/*
 * Provides a shared bounds handler that discards each Rect it is given.
 */
package app.home.notification

import androidx.compose.ui.geometry.Rect

private object NoopUnitHandler : (Rect) -> Unit {
  override fun invoke(bounds: Rect) {}
}
