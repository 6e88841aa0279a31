/*
 * Sets a Boolean state to true on each call, ignoring both the initial and the target size.
 */
package app.home.notification

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class SetFlagTrueOnLongPair(
  private val state: MutableState<Boolean>,
) : (IntSize, IntSize) -> Unit {
  override fun invoke(initialSize: IntSize, targetSize: IntSize) { state.value = true }
}
