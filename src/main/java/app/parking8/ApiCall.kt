/*
 * Extension that passes a Result2 to handleApiWithRetrofit with the shared Retrofit from
 * ParkingManager.delegate, so callers supply only their success and error callbacks.
 */
package app.parking8

import app.parking3.ParkingManager
import app.result.handleApiWithRetrofit
import app.result.Result2
import com.brisavik.navi.vertical.common.exception.VerticalApiException

suspend fun <T> Result2<T>.handleApi(
    onSuccess: suspend (T) -> Unit,
    onApiError: (suspend (VerticalApiException) -> Boolean)? = null,
    onError: (suspend (VerticalApiException) -> Boolean)? = null,
) {
    handleApiWithRetrofit(
        ParkingManager.delegate.retrofit,
        onApiError,
        onError,
        onSuccess
    )
}
