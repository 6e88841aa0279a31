package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

interface SchemeHandler {
    val host: String

    /**
     * Only the host is compared, so a URI with any scheme or path is accepted when its host
     * matches.
     */
    fun canHandleScheme(uri: Uri): Boolean {
        return uri.host == this.host
    }

    /**
     * [Fragment.onCreate] 호출 시 필요한 작업을 진행한다.
     */
    fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {}

    /**
     * [Fragment.onSaveInstanceState] 호출 시 State를 저장한다.
     */
    fun onSaveInstanceState(outState: Bundle) {}

    /**
     * [SchemeHandler]가 처리하도록 설정된 Scheme을 처리한다.
     */
    suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView)
}
