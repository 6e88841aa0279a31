/*
 * Answers the request_appuserid scheme by fetching the app user id from the credentials and
 * passing it unquoted to the page's onResultAppUserId callback.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.config.AppCredentials
import java.util.concurrent.CancellationException
import timber.log.Timber

class AppUserIdSchemeHandler(
    private val kakaoSdkInfoProvider: AppCredentials
) : SchemeHandler {
    companion object {}

    override val host: String = "request_appuserid"
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        val appUserId = try {
            kakaoSdkInfoProvider.getAppUserId()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            null
        }

        fragment.evaluateSafely(
            String.format(
                "onResultAppUserId(%s);",
                appUserId ?: ""
            )
        )
    }
}
