/*
 * Opens the coupon web page in a user-aware WebView with JavaScript and third-party cookies
 * enabled. The page URL is couponWebUrl from the Koin-provided ServerUrls, with the launching
 * intent's code and sort query values passed on when present.
 */
package com.kakao.t.presentation.coupon

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import app.config.ServerUrls
import org.koin.android.ext.android.getKoinScope
import app.resources8.StringIds
import app.webview2.UserAwareWebViewConfig
import app.identity.DismissAction
import com.kakao.t.library.userawarewebview.UserAwareWebViewActivity

class CouponActivity : UserAwareWebViewActivity() {
    /**
     * Applied to the WebView through webViewInitializer; the third-party cookie setting applies to
     * this WebView only.
     */
    private val webViewConfigurator: (WebView) -> Unit = { webView ->
        webView.settings.javaScriptEnabled = true

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    override val webViewInitializer: (WebView) -> Unit
        get() = webViewConfigurator

    /**
     * Copies one query parameter from the intent's data URI under the same key; a missing data
     * URI, an absent key or a blank value appends nothing.
     */
    private fun Uri.Builder.appendNonBlankParam(key: String) {
        val value = intent.data?.getQueryParameter(key)
        if (!value.isNullOrBlank()) {
            appendQueryParameter(key, value)
        }
    }

    override fun initConfig(): UserAwareWebViewConfig {
        val serverUrls = this.getKoinScope().get<ServerUrls>()
        // Example: intent data ?code=ABC&sort= yields couponWebUrl plus ?code=ABC, since the blank
        // sort is dropped; buildUpon keeps any query already in couponWebUrl.
        val targetUrl =
            Uri.parse(serverUrls.couponWebUrl).buildUpon().apply {
                appendNonBlankParam("code")
                appendNonBlankParam("sort")
            }.build().toString()
        return UserAwareWebViewConfig(
            firstPageUrl = targetUrl,
            toolbarTitle = getString(StringIds.home_coupon),
            toolbarStatus = DismissAction.GONE
        )
    }

    companion object
}
