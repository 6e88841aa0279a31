package app.network.headers2

import okhttp3.Request

/**
 * Provider of HTTP request header values
 */
interface HeaderProvider {
    /**
     * The name of the HTTP header.
     */
    val name: String

    /**
     * The value metadata for a given HTTP header.
     *
     * @param request The HTTP request for which the header values will be collected.
     *
     * @return The generated header value. If null, the header is not added to the request.
     */
    suspend fun getValue(request: Request): String?
}
