package com.kakao.t.ui.webview.client

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.webview.IntentAwareWebViewClient

/**
 * Web view client of the notice pages. Each notice post the page opens (a url whose path has
 * "notice" or "notices" followed by the post id, or a "detail" path with an "id" query) is reported to the
 * listener set with [setOnNoticeDetail], then loaded as usual.
 */
class NoticeWebViewClient(activity: Activity) : IntentAwareWebViewClient(activity) {
    private var onNoticeDetail: ((String) -> Unit)? = null

    fun setOnNoticeDetail(listener: (id: String) -> Unit) {
        onNoticeDetail = listener
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        noticeId(Uri.parse(url))?.let { id -> onNoticeDetail?.invoke(id) }
        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun noticeId(uri: Uri): String? {
        val segments = uri.pathSegments ?: return null
        val index = segments.indexOfFirst { it == "notice" || it == "notices" }
        if (index < 0) return null
        val rest = segments.drop(index + 1).filter { it != "biz" && it != "list" }
        return when {
            rest.firstOrNull() == "detail" -> uri.getQueryParameter("id")
            else -> rest.firstOrNull()
        }
    }
}
