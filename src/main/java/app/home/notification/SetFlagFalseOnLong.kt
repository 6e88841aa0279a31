/*
 * Clears a Boolean state flag whenever it receives an offset, ignoring the offset's value.
 */
package app.home.notification

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class SetFlagFalseOnLong(
  private val state: MutableState<Boolean>,
) : (Offset) -> Unit {
  override fun invoke(offset: Offset) { state.value = false }
}
