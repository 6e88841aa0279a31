package app.home.notification

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class SetFlagTrueOnLongPair(
  private val state: MutableState<Boolean>,
) : (IntSize, IntSize) -> Unit {
  /**
   * Both sizes are ignored; any call passes true to setExpanded for the state.
   */
  override fun invoke(p1: IntSize, p2: IntSize) { state.value = true }
}
