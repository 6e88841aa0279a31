/*
 * Load state: either loading, or failed with the causing throwable.
 */
package app.operation

sealed class Result2 {
  object Loading : Result2()
  data class Fail(val throwable: Throwable): Result2()
}
