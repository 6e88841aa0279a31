/*
 * Records each call as an ApiLog and hands it to a callback. The request side is captured before
 * the call proceeds and the response side after it, with timing taken only around chain.proceed. A
 * failure is logged as Result.Error and rethrown, so the chain sees the same exception.
 */
package network.logging

import com.kakao.t.library.network.interceptor.logging.model.ApiLog
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    val log: (ApiLog) -> Unit
) : Interceptor {

    /** Writes each call through [logger] when [enabled]: the bodies too at [Level.BODY]. */
    constructor(logger: Logger, enabled: Boolean, level: Level) : this({ apiLog ->
        if (enabled) {
            // Both lines share the request's identity hash in hex, so lines from calls that
            // interleave can be paired.
            val id = Integer.toHexString(System.identityHashCode(apiLog.request))
            logger.log(id, "--> ${apiLog.request.method} ${apiLog.request.url}" + if (level == Level.BODY) " ${apiLog.request.body}" else "")
            logger.log(id, "<-- " + when (val result = apiLog.result) {
                is ApiLog.Result.Error -> "${result.throwable}"
                is ApiLog.Result.Response -> "${result.code} (${result.tookMilliseconds}ms)" + if (level == Level.BODY) " ${result.body}" else ""
            })
        }
    })

    fun interface Logger {
        fun log(requestId: String, message: String)
    }

    enum class Level { BASIC, BODY }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // Repeated header names collapse into one value joined with ", ".
        val requestHeaders = request.headers.toMultimap()
            .mapValues { it.value.joinToString() }
        // Timestamps use a fixed +09:00 offset, whatever the device's time zone.
        val requestDatetime = Instant.now().atZone(ZoneId.of("UTC+9"))
        val requestMethod = request.method
        // Writes the request body into a separate buffer before the call proceeds.
        val requestBody = request.getBodyLogEntry()

        val apiRequest = ApiLog.Request(
            dateTime = requestDatetime,
            url = url,
            method = requestMethod,
            headers = requestHeaders,
            body = requestBody
        )

        val startTime = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (error: Exception) {
            log(
                ApiLog(
                    request = apiRequest,
                    result = ApiLog.Result.Error(error)
                )
            )
            throw error
        }
        // Measured before the response body is buffered below, so time spent downloading the body
        // is not counted.
        val tookMilliseconds: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)

        val responseCode = response.code

        val responseBody = response.getBodyLogEntry()
        val apiResponse = ApiLog.Result.Response(
            code = responseCode,
            tookMilliseconds = tookMilliseconds,
            body = responseBody
        )
        // Reached only when proceed returned. The response still carries its body for the caller.
        log(ApiLog(request = apiRequest, result = apiResponse))
        return response
    }
}
