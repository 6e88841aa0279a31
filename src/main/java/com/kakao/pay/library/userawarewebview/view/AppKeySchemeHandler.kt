/*
 * Answers a web page's request_appkey scheme call by running the page's onResultAppKey JavaScript
 * callback, with the app key from the injected credentials inside single quotes.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.config.AppCredentials

class AppKeySchemeHandler(
    private val kakaoSdkInfoProvider: AppCredentials
) : SchemeHandler {
    companion object {}

    override val host: String = "request_appkey"
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        fragment.evaluateSafely(
            String.format(
                "onResultAppKey('%s');",
                kakaoSdkInfoProvider.appKey
            )
        )
    }
}
