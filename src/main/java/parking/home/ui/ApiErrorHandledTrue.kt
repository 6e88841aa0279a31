/*
 * Function object for suspend error callbacks that reports every VerticalApiException as handled
 * by returning true.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

private class ApiErrorHandledTrue : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(exception: VerticalApiException): Boolean = true
}
