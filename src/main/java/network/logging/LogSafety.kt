/*
 * Holds a fixed list of header names and strips URLs for logging: user info is cleared, and each
 * query value becomes *** while the parameter names are kept.
 */
package network.logging

import okhttp3.HttpUrl
import timber.log.Timber

private val sensitiveHeaders: List<String> = listOf(
    "authorization",
    "x-unicorn-country",
    "x-unicorn-deviceinfo",
    "x-unicorn-version"
)

internal val headersForLog: List<String> get() = sensitiveHeaders

internal fun HttpUrl.redactSensitiveInfo(): HttpUrl {
    val urlBuilder = newBuilder()
        .username("")
        .password("")
        .query(null)

    if (query != null) {
        // On failure the error is logged and the URL keeps only the parameters added so far.
        runCatching {
            queryParameterNames.forEach { parameter ->
                urlBuilder.addEncodedQueryParameter(parameter, "***")
            }
        }.onFailure { e ->
            Timber.w(e)
        }
    }

    return urlBuilder.build()
}
