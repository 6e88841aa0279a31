/*
 * Adds a handleApi extension to Result2 that passes its success and error callbacks to
 * handleApiWithRetrofit, along with the Retrofit instance held by CompositeFacade.delegate.
 */
package api.vertical

import app.composite.CompositeFacade
import app.result.Result2
import app.result.handleApiWithRetrofit
import com.brisavik.navi.vertical.common.exception.VerticalApiException

suspend fun <T> Result2<T>.handleApi(
    onSuccess: suspend (T) -> Unit,
    onApiError: (suspend (VerticalApiException) -> Boolean)? = null,
    onError: (suspend (VerticalApiException) -> Boolean)? = null
) {
    handleApiWithRetrofit<T>(
        retrofit = CompositeFacade.delegate.retrofit,
        onApiError = onApiError,
        onError = onError,
        onSuccess = onSuccess
    )
}
