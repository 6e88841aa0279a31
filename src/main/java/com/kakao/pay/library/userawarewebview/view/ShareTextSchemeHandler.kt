/*
 * Handles the share_text host by sending the URI's text query parameter through a plain-text share
 * chooser.
 */
package com.kakao.pay.library.userawarewebview.view

import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/**
 * Text를 Share하는 SchemeHandler
 */
class ShareTextSchemeHandler: SchemeHandler {
    override val host: String
        get() = "share_text"

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView,
    ) {
        // Without a text parameter nothing happens; the value arrives decoded, so text=Hi%20there
        // shares "Hi there".
        val text = uri.getQueryParameter("text") ?: return
        with (
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
        ) {
            fragment.startActivity(Intent.createChooser(this, null))
        }
    }

}
