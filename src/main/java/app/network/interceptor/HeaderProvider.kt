/*
 * Supplies one named header value per request; null means leave it out.
 */
package app.network.interceptor

import okhttp3.Request

public interface HeaderProvider {
    public val name: String

    public suspend fun getValue(request: Request): String?
}
