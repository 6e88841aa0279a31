/*
 * Contract for computing, while suspended, the extra headers for an OkHttp request from the
 * headers already supplied.
 */
package app.webview2

import okhttp3.Request

interface AdditionalHeaderProvider {
  suspend fun create(request: Request, additionalHeaders: Map<String, String>): Map<String, String>
}
