/*
 * Accepts any API error and returns true, displaying nothing.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class SuppressApiError {
    suspend operator fun invoke(e: VerticalApiException): Boolean {
        return true
    }
}
