/*
 * Does the same job: it sets the held Boolean state to true when invoked.
 */
package app.home.notification

import androidx.compose.runtime.MutableState

private class SetFlagTrueNoArgB(
  private val state: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() { state.value = true }
}
