/*
 * Handles the biz_card_register scheme by opening a new user-aware web view screen. The screen
 * shows the card URL from the injected ServerUrls, with a back-button toolbar.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory

class BizCardRegisterSchemeHandler(
    private val stage: ServerUrls
) : SchemeHandler {
    override val host: String
        get() = "biz_card_register"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // If the fragment is no longer attached to an activity, the scheme is dropped without any
        // error.
        val hostActivity = fragment.activity ?: return
        val intent = IntentFactory.userawareWebview(hostActivity, toolbarStatus = DismissAction.BACK_BUTTON, url = stage.bizCardUrl)
        fragment.startActivity(intent)
    }
}
