/*
 * Sets the held Boolean state to true each time it is invoked.
 */
package app.home.notification

import androidx.compose.runtime.MutableState

private class SetFlagTrueNoArg(
  private val state: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() { state.value = true }
}
