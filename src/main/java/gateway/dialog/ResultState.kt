/*
 * Models a dialog result as either nothing to show or a failure holding its Throwable.
 */
package gateway.dialog

sealed class ResultState {
  data object None: ResultState()
  data class Exception(val t: Throwable): ResultState()

}
