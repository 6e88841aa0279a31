package app.webview2

import app.network.HttpRequest

interface AdditionalHeaderProvider {
  /**
   * Suspending, so implementations may do asynchronous work before returning the headers.
   */
  suspend fun create(request: HttpRequest, additionalHeaders: Map<String, String>): Map<String, String>
}
