/*
 * A WebView that sets itself up when constructed. It turns off the drawing cache, draws scrollbars
 * inside the content, and installs default clients. It enables JavaScript and DOM storage and adds
 * a suffix from Koin to the user agent.
 */
package base.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.koin.KoinManager
import app.di3.webViewUserAgentPostfix

class BaseWebView(context: Context, attr: AttributeSet) : WebView(context, attr) {

    init {
        setDrawingCacheEnabled(false)
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE)
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        // Suffix appended to the default user agent, provided through Koin
        val userAgentPostfix = KoinManager.getKoin().get<String>(qualifier = webViewUserAgentPostfix)
        val settings = settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Plain concatenation adds no separator, so any space must already be part of the suffix.
        settings.userAgentString = settings.userAgentString + userAgentPostfix
        settings.domStorageEnabled = true
    }

}
