/*
 * Provides a shared pointer handler that ignores the input change and the offset and consumes
 * nothing.
 */
package app.home.notification

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

private object NoopPointerHandler : (PointerInputChange, Offset) -> Unit {
  override fun invoke(change: PointerInputChange, offset: Offset) {}
}
