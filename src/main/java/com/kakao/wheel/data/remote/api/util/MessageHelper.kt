/*
 * Helpers for URL-encoding message text and for showing the common error toast.
 */
package com.kakao.wheel.data.remote.api.util

import android.content.Context
import android.widget.Toast
import app.resources8.StringIds
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.text.Charsets

object MessageHelper {

    fun encode(message: String): String {
        return try {
            // Form-encodes with UTF-8, so spaces become '+'; if the charset is rejected, the
            // message is returned unencoded.
            URLEncoder.encode(message, Charsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            message
        }
    }

    fun showUnknownErrorToast(context: Context) {
        // Shows the shared common error string with the short duration.
        Toast.makeText(context, context.getString(StringIds.wheel_error_common), Toast.LENGTH_SHORT).show()
    }
}
