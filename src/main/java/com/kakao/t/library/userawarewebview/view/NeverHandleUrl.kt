/*
 * A URL predicate that returns false for every WebView and URI.
 */
package com.kakao.t.library.userawarewebview.view

import android.net.Uri

internal object NeverHandleUrl : (android.webkit.WebView, Uri) -> Boolean {
    override fun invoke(view: android.webkit.WebView, url: Uri): Boolean = false
}
