/*
 * Opens a URL from the page in a new web view screen and tells the page when that child screen
 * closes. onCreate registers a StartActivityForResult launcher whose callback evaluates
 * onChildWebviewClosed. processScheme builds the child screen's intent from the query parameters
 * and launches it, and it can also ask the current activity to finish.
 */
package com.kakao.pay.library.userawarewebview.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.identity.DismissAction
import app.identity.IntentFactory

class WebViewOpenHandler : SchemeHandler {
    override val host: String
        get() = "open"

    private lateinit var showWebViewInNewScreen: ActivityResultLauncher<Intent>

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        showWebViewInNewScreen = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleChildWebViewClosed(fragment, it)
        }
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Without a url nothing opens, and the close flag is not acted on either.
        val url = uri.getQueryParameter("url") ?: return
        val title = uri.getQueryParameter("title")
        // show_header defaults to true and close defaults to false. toBoolean treats only "true",
        // in any letter case, as true, so show_header=1 hides the header.
        val showHeader = (uri.getQueryParameter("show_header") ?: "true").toBoolean()
        val closeAfterOpen = (uri.getQueryParameter("close") ?: "false").toBoolean()
        // A visible header gets a close button; a hidden header gets no dismiss control at all.
        val dismissAction = if (showHeader) DismissAction.CLOSE_BUTTON else DismissAction.GONE
        showWebViewInNewScreen.launch(
            IntentFactory.userawareWebview(
                fragment.requireContext(),
                title,
                dismissAction,
                url,
            )
        )
        // The finish request comes only after the launch call, so the child screen has already
        // been started.
        if (closeAfterOpen) {
            fragment.requestToFinishActivity()
        }
    }

    /**
     * The ActivityResult is not inspected, so every return from the child screen, whatever its
     * result code, calls the page in the same way.
     */
    private fun handleChildWebViewClosed(fragment: UserAwareWebViewFragment, result: ActivityResult) {
        fragment.evaluateSafely("onChildWebviewClosed();", null)
    }
}
