package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView

/**
 * Closes a child web view, the screen that [WebViewOpenHandler] opened; the page that opened it is then told
 * through onChildWebviewClosed().
 */
class ChildWebViewSchemeHandler : SchemeHandler {
    override val host: String
        get() = "child_webview"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        fragment.requestToFinishActivity()
    }
}
