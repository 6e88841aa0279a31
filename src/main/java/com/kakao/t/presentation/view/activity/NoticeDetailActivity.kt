/*
 * Opens a single notice in a web view. The notice id is the first path segment of the launching
 * intent's data URI, and it is appended to the notice base URL. The offline check and dialog work
 * as on the list screen. A missing id closes the activity without loading anything.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import com.kakao.t.config.FixedUrls
import com.kakao.t.network.NetworkManager
import app.dialog.systemAlertDialog
import com.kakao.t.ui.webview.client.NoticeWebViewClient
import com.kakao.taxi.R
import androidx.core.net.toUri

class NoticeDetailActivity : BaseWebViewActivity() {
    lateinit var networkManager: NetworkManager

    lateinit var webViewClient: NoticeWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        networkManager = NetworkManager(this)
        webViewClient = NoticeWebViewClient(this)

        super.onCreate(savedInstanceState)

        if (!networkManager.isConnected()) {
            systemAlertDialog(this) {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick { finish() }
                }
            }.show()
            return
        }

        // For a data URI whose path is /123, the id is "123". Null data or an empty path both give
        // null.
        val id = intent.data?.pathSegments?.firstOrNull()
        if (id != null) {
            // appendPath encodes the id and adds it as a new path segment after the base URL's own
            // path, so id "123" yields base-path/123.
            val detailUrl = FixedUrls.getNoticeUrl().toUri().buildUpon()
                .appendPath(id)
                .build()
                .toString()
            loadUrl(detailUrl)
        } else {
            finish()
        }
    }

    /**
     * Inflated with no parent, so the base class decides where the returned view is attached.
     */
    override fun onCreateView(): View {
        return layoutInflater.inflate(R.layout.home_notice_detail, null)
    }

    /**
     * No notice-detail handler is registered on this client, so opening notices from here logs
     * nothing.
     */
    override fun onCreateWebViewClient(): WebViewClient = webViewClient
}
