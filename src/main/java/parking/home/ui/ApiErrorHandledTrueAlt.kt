/*
 * Callable that treats every VerticalApiException as handled, using an invoke operator instead of
 * a function type.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

private class ApiErrorHandledTrueAlt {
    suspend operator fun invoke(e: VerticalApiException): Boolean = true
}
