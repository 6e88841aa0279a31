/*
 * Downloads a datafile over HTTP with OkHttp and stores each URL's Last-Modified value, so later
 * requests for that URL can be conditional. downloadDatafile reads the stored value from
 * TiaraPreferences and sends it as If-Modified-Since. parseResponse stores any new Last-Modified
 * header and returns the body on 200, or null on 304 and on any other status. Request and parse
 * failures are logged and yield null.
 */
package sdk.datafile

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.OkHttpClient
import kotlinx.coroutines.asCoroutineDispatcher

internal class DatafileDownloader(context: Context) {
  /**
   * Last value sent as If-Modified-Since, read only by the 304 log message; it keeps an earlier
   * URL's value when the current URL has none stored.
   */
  private var lastModified: String? = null
  private val store = TiaraPreferences(context)

  companion object : LoggerProvider {
    // Dispatcher backed by a single thread, shared by every instance through the companion.
    internal val networkDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  }

  /**
   * Connect and read each give up after 3 seconds; the resulting exception is caught in
   * downloadDatafile.
   */
  private val httpClient = OkHttpClient.Builder()
    .connectTimeout(3, TimeUnit.SECONDS)
    .readTimeout(3, TimeUnit.SECONDS)
    .build()

  private fun parseResponse(response: Response) = when (response.code) {
    200 -> {
      val lastModifiedHeader: String? = response.header("Last-Modified", null)
      if (lastModifiedHeader != null) {
        // Stored under the URL of the request that produced this response.
        saveLastModified(response.request.url.toString(), lastModifiedHeader)
      }
      val responseBody: ResponseBody? = response.body
      val string = responseBody?.string()
      logger.debug("updated datafile : $string")
      string
    }

    304 -> {
      logger.debug("datafile has not update since $lastModified")
      null
    }

    else -> {
      logger.debug("failed to get datafile from CDN, status code: " + response.code)
      null
    }
  }


  private fun loadLastModified(url: String): String? {
    return store.getString(url, null)
  }

  private fun saveLastModified(url: String, lastModified: String) {
    store.saveString(url, lastModified);
  }

  fun downloadDatafile(url: String): String? {
    val response = try {
      val httpRequestBuilder = Request.Builder().url(url)
      // Ask the server for a conditional response when a Last-Modified value was stored for this url
      val lastModifiedValue = loadLastModified(url)
      if (lastModifiedValue != null) {
        lastModified = lastModifiedValue
        httpRequestBuilder.addHeader("If-Modified-Since", lastModifiedValue)
      }
      val request: Request = httpRequestBuilder.build()
      logger.debug("Fetching datafile from ${request.url}")
      httpClient.newCall(request).execute()
    } catch (e: Exception) {
      logger.error("Error fetching datafile", e)
      return null
    }
    return try {
      // use closes the response even if reading the body throws.
      response.use { parseResponse(response) }
    } catch (e: Exception) {
      logger.error("Error fetching datafile", e)
      null
    }
  }
}
