/*
 * Zero-argument adapter that calls the wrapped index callback with index 0.
 */
package ui.compose

internal class ZeroIndexCallback(private val callback: (Int) -> Unit) : Function0<Unit> {
  override fun invoke() {
    callback(0)
  }
}
