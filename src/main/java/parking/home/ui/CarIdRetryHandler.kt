/*
 * Retry callback that returns true for every VerticalApiException, ignoring its contents.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class CarIdRetryHandler : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(error: VerticalApiException): Boolean = true
}
