/*
 * Percent-encodes text as UTF-8 for the ConsignApi form fields sent with encoded = true, and
 * passes null through unchanged.
 */
package consignment.api

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.text.Charsets

object UrlEncoder {
    fun encode(message: String?) : String? {
        if (message == null) {
            return null
        }

        return try {
            URLEncoder.encode(message, Charsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            message
        }
    }
}
