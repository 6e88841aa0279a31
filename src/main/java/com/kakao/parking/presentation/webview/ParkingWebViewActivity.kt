/*
 * Opens a web page in an activity, taking the URL and an optional title from intent extras.
 * Callers build the intent with newIntent, and onCreate reads both extras through ExtraProperty
 * delegates, sets the title and loads the URL. The same title also decides how the chrome client
 * is set up.
 */
package com.kakao.parking.presentation.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import app.webview.ActivityChromeClient
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.ExtraType
import com.kakao.parking.extension.extraType

class ParkingWebViewActivity : BaseWebViewActivity() {
    companion object {
        /**
         * Both newIntent and the property readers use these keys' names, so the writer and readers
         * of each extra share one key.
         */
        private val extraUrl: ExtraType<String> by extraType()
        private val extraTitle: ExtraType<String> by extraType()

        fun newIntent(context: Context, url: String, title: String? = null): Intent = Intent(context, ParkingWebViewActivity::class.java).apply {
            putExtra(extraUrl.name, url)

            // A null title leaves the extra out, which the title property below reads back as
            // null.
            title?.let { putExtra(extraTitle.name, it) }
        }
    }

    // Required extra: fails when it is missing or not a String
    private val url: String by ExtraProperty { _, property ->
        val value = intent?.extras?.get(extraUrl.name)
        if (value !is String) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        value
    }

    // Optional extra: may be absent, but must be a String when present
    private val title: String? by ExtraProperty { _, property ->
        val value = intent?.extras?.get(extraTitle.name)
        if (value != null && value !is String) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        // This cast cannot fail, because any non-null value that is not a String was rejected
        // above.
        value as String?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(title)
        // An intent without a String URL makes reading url throw here, after the title has been
        // set.
        loadUrl(url)
    }

    override fun onCreateWebChromeClient(): WebChromeClient {
        // The flag is true only for a non-empty title, so both a missing title and "" give false.
        return ActivityChromeClient(this, !title.isNullOrEmpty())
    }

    override fun onCreateWebViewClient(): WebViewClient {
        return ParkingWebViewClient(this)
    }
}
