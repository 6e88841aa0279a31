/*
 * Turns a Throwable into a user-facing message. Both getDefaultMessage overloads share one mapping
 * and differ only in where strings are looked up: a Context or a StringProvider.
 */
package app.error

import android.content.Context
import app.resources8.StringIds
import app.util.StringProvider
import com.kakao.t.library.core.util.exception.GatewayException
import java.io.FileNotFoundException
import java.io.IOException

/**
 * FileNotFoundException is an IOException, so it must be tested first; otherwise it would get the
 * network hint instead of the common error.
 */
private fun Throwable.describeError(getMessage: (Int) -> String, showGatewayMessage: Boolean): String {
    return when (this) {
        is FileNotFoundException -> getMessage(StringIds.base_error_common)
        is IOException -> getMessage(StringIds.base_network_check_detail)
        is GatewayException -> {
            // Without a usable server message, httpCode 500 and code 12 would give "common text
            // (500-12)".
            if (showGatewayMessage && message.isNotBlank()) {
                message
            } else {
                "${getMessage(StringIds.base_error_common)} (${httpCode}-${code})"
            }
        }
        else -> getMessage(StringIds.base_error_common)
    }
}

fun Throwable.getDefaultMessage(context: Context, showGatewayMessage: Boolean = true) =
    describeError(context::getString, showGatewayMessage)

fun Throwable.getDefaultMessage(resourceProvider: StringProvider, showGatewayMessage: Boolean = true) =
    describeError(resourceProvider::getString, showGatewayMessage)
