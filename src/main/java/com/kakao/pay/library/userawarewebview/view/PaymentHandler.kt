/*
 * Opens the payment method management screen for the payment host, passing a method type taken
 * from the tab query parameter.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.identity.IntentFactory
import java.util.Locale

class PaymentHandler : SchemeHandler {
    override val host: String
        get() = "payment"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Maps the web tab names onto payment method types; others are upper-cased as is.
        val method = when (val tab = uri.getQueryParameter("tab")) {
            "cards" -> "CARD"
            "cellphone" -> "PHONE"
            else -> tab?.uppercase(Locale.ROOT)
        }
        // With no tab, method is null and is passed to the intent as null; tab=bank gives "BANK".
        // The intent is built with the web view's context.
        fragment.startActivity(
            IntentFactory.paymentMethodManage(
                webView.context,
                method,
            )
        )
    }
}
