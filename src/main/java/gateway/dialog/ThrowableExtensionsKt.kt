/*
 * Wraps a Throwable in the Exception result state so a dialog can show it.
 */
package gateway.dialog

internal fun Throwable.toBaseDialog(): ResultState.Exception {
  return ResultState.Exception(this)
}
