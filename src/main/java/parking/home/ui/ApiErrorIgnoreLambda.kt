/*
 * Error handler that swallows any API exception, doing nothing with it and always returning true.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorIgnoreLambda : suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(exception: VerticalApiException): Boolean {
        // ignore error
        return true
    }
}
