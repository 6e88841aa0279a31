/*
 * Hosts a web view for registering phone payment. It loads the start URL from the intent extra, or
 * finishes at once when that extra is missing. Pop-up windows requested by the page are served by
 * a new WebView. Reaching either auth finish path closes the screen.
 */
package com.kakao.platform.presentation.view.activity

import android.os.Bundle
import android.os.Message
import android.webkit.WebView
import androidx.core.view.ViewCompat
import base.ui.BaseWebViewActivity
import app.webview.ActivityChromeClient
import app.webview.IntentAwareWebViewClient
import android.view.View
import app.agreement.res.AgreementViewIds
import app.resources8.StringIds
import androidx.core.net.toUri
import timber.log.Timber

class RegisterPhonePaymentActivity : BaseWebViewActivity() {
    companion object {
        /**
         * The value is read with getSerializableExtra and then toString, so a plain String extra
         * works.
         */
        const val EXTRA_KEY_URL = "START_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.home_phone_payment_register)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(AgreementViewIds.web_view)!!, InsetsListener)
        intent.getSerializableExtra(EXTRA_KEY_URL)?.toString()
                ?.also { loadUrl(it) } ?: finish()
    }

    override fun onCreateWebChromeClient() = object : ActivityChromeClient(this, true) {
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // The new WebView is given to the transport and sent back to the page, but it is never
            // added to any layout here.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = WebView(this@RegisterPhonePaymentActivity)
            resultMsg.sendToTarget()
            return true
        }
    }

    override fun onCreateWebViewClient() = object : IntentAwareWebViewClient(this@RegisterPhonePaymentActivity) {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.d("shouldOverrideUrlLoading: $url")
            // Only the URL path is compared, so these paths match under any host or query string;
            // returning true keeps the WebView from loading them.
            return when (url.toUri().path) {
                "/payments/phone/auth/success/finish",
                "/payments/phone/auth/fail/finish" -> {
                    finish()
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}
