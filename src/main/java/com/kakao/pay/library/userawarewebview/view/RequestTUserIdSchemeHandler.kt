/*
 * Answers the request_tuserid scheme by fetching the app user id from AppCredentials. The id is
 * passed to the page's onResultTUserId JavaScript function.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.config.AppCredentials
import timber.log.Timber
import java.util.concurrent.CancellationException

class RequestTUserIdSchemeHandler(
    private val kakaoSdkInfoProvider: AppCredentials
) : SchemeHandler {

    companion object {
        private const val HOST_NAME = "request_tuserid"
    }

    override val host: String
        get() = HOST_NAME

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Cancellation is rethrown; any other failure is only logged.
        val result = try {
            Result.success(kakaoSdkInfoProvider.getAppUserId())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onFailure {
            Timber.w(it)
        }

        // On failure nothing is sent back to the page. The id is inserted unquoted through %s, so
        // an id of 42 becomes onResultTUserId(42);.
        result.getOrNull()?.let {
            fragment.evaluateSafely("onResultTUserId(%s);".format(it))
        }
    }
}
