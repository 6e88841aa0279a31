/*
 * Error handler that silently swallows any exception and always returns true, with the same body
 * as ApiErrorIgnoreLambda.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorIgnoreRetryLambda : suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(exception: VerticalApiException): Boolean {
        // ignore error
        return true
    }
}
