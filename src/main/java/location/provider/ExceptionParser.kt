/*
 * Maps any Throwable to a VerticalApiException through a single conversion call.
 */
package location.provider

import com.brisavik.navi.vertical.common.exception.VerticalApiException

interface ExceptionParser {
    fun parseException(throwable: Throwable): VerticalApiException
}
