/*
 * A WebViewClient that offers each navigated URL to a supplied custom-scheme callback before
 * falling back to the parent client, and reports finished page loads to an optional listener.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.webview.IntentAwareWebViewClient

/**
 * CustomScheme handling 가능한 IntentAwareWebViewClient
 */
@Suppress("DeprecatedCallableAddReplaceWith")
internal class CustomSchemeWebViewClient(
    activity: AppCompatActivity,
    private val customSchemeLoader: (webView: WebView, uri: Uri) -> Boolean,
    private val onPageLoaded: ((url: String) -> Unit)? = null,
)  : IntentAwareWebViewClient(activity) {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Pages finished with a null URL are not reported.
        url?.let {
            onPageLoaded?.invoke(it)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true here stops the WebView from loading the URL; false lets the parent client
        // decide.
        if (customSchemeLoader(view, Uri.parse(url))) return true
        return super.shouldOverrideUrlLoading(view, url)
    }
}
