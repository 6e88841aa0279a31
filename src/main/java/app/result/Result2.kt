/*
 * Success-or-failure wrapper; Error extends Result2<Nothing>, so through covariance it fits any
 * Result2<T>.
 */
package app.result

sealed class Result2<out R> {

  data class Success<out T>(val result: T) : Result2<T>()
  data class Error(val throwable: Throwable) : Result2<Nothing>()
}
