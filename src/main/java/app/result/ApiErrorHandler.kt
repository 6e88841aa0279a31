/*
 * Dispatches a Result2: success goes to onSuccess, while an error is logged and converted with the
 * Retrofit instance into a VerticalApiException. Unexpected exceptions go to onError and all other
 * API errors to onApiError. If the matching handler is null or returns false, the error falls
 * through to a report function.
 */
package app.result

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.common.exception.convertValetApiException
import retrofit2.Retrofit
import timber.log.Timber

suspend fun <T : Any?> Result2<T>.handleApiWithRetrofit(
  retrofit: Retrofit,
  onApiError: (suspend (VerticalApiException) -> Boolean)? = null,
  onError: (suspend (VerticalApiException) -> Boolean)? = null,
  onSuccess: suspend (result: T) -> Unit
) {
  when (this) {
    is Result2.Success<T> -> onSuccess(this.result)
    is Result2.Error -> {
      // Every error is logged before it is classified, even when a handler later handles it.
      Timber.e(throwable)
      when (val apiError = throwable.convertValetApiException(retrofit)) {
        is VerticalApiException.UnexpectedException -> {
          // Returning true from the handler marks the error as handled and skips reporting.
          when (onError) {
            null -> reportThrowable(apiError)
            else -> if (!onError(apiError)) reportThrowable(apiError)
          }
        }
        else -> {
          when (onApiError) {
            null -> reportApiError(apiError)
            else -> if (!onApiError(apiError)) reportApiError(apiError)
          }
        }
      }
    }
  }
}

@Suppress("FunctionOnlyReturningConstant")
private fun reportApiError(apiError: VerticalApiException): Boolean {
  return false
}

@Suppress("UnusedPrivateMember")
private fun reportThrowable(error: Throwable) {
}
