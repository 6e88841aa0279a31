/*
 * Shows a web page for registering phone payment from a URL passed in the intent, and closes
 * itself when the page navigates to a success or fail finish path. onCreate sets the title, pads
 * the web view for system bars and keyboard, then loads the URL or finishes if none was given. The
 * chrome client hands pop-up window requests a new WebView. The web view client sends both
 * shouldOverrideUrlLoading overloads through the string version, so the finish check is the same
 * for either entry point.
 */
package com.kakao.t.platformcore

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import base.ui.BaseWebViewActivity
import app.agreement.res.AgreementViewIds as IdResources
import app.resources8.StringIds as StringResources
import app.ui.util.getSystemBarAndImeInsets
import app.webview.ActivityChromeClient as BaseWebChromeClient
import app.webview.IntentAwareWebViewClient as OverrideWebViewClient
import timber.log.Timber

class RegisterPhonePaymentActivity : BaseWebViewActivity() {

    companion object {
        /**
         * The extra is read with getSerializableExtra and turned into a string with toString
         * before loading.
         */
        const val EXTRA_KEY_URL = "START_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(StringResources.home_phone_payment_register)

        // Only the top and bottom padding follow the system bar and keyboard insets, while left
        // and right keep their current values. The insets are returned as they are.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(IdResources.web_view)!!) { v, insets ->
            val systemInsets = insets.getSystemBarAndImeInsets()
            v.setPadding(v.paddingLeft, systemInsets.top, v.paddingRight, systemInsets.bottom)
            insets
        }

        intent.getSerializableExtra(EXTRA_KEY_URL)?.let {
            loadUrl(it.toString())
            // Returning here skips the finish call below, so a missing extra falls through and
            // closes the screen.
            return@onCreate
        }

        finish()
    }

    override fun onCreateWebChromeClient(): WebChromeClient = object : BaseWebChromeClient(this, true) {
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // Supplies a new WebView through the transport message and returns true to report that
            // the window was created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            val newWebView = WebView(this@RegisterPhonePaymentActivity)
            transport.webView = newWebView
            resultMsg.sendToTarget()
            return true
        }
    }

    override fun onCreateWebViewClient(): WebViewClient = object : OverrideWebViewClient(this@RegisterPhonePaymentActivity) {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.d("shouldOverrideUrlLoading: $url")

            val uri = Uri.parse(url)
            val path = uri.path
            // Only the path is compared, so host and query are ignored. For example, a URL ending
            // in /payments/phone/auth/fail/finish?code=1 closes the screen.
            if (path != null && ("/payments/phone/auth/success/finish" == path || "/payments/phone/auth/fail/finish" == path)) {
                finish()
                return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // Delegates to the string overload above so both entry points apply the same finish
            // check. The base client's request overload runs only when that check declines.
            if (shouldOverrideUrlLoading(view, url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
