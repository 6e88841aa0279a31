/*
 * Connects WebView chrome events to the hosting UserAwareWebViewFragment. Geolocation prompts are
 * answered by the fragment's host check, and page titles go to its title listener. File chooser
 * requests launch the fragment's attachment launcher. The pending file callback is stored on the
 * fragment, not here, and each new request first answers the old one with null.
 */
package com.kakao.t.library.userawarewebview.view

import android.app.Activity
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.identity.FileOpenMode
import app.identity.MimeType
import app.identity.RequestFileOpenParam
import app.webview.ActivityChromeClient

// ── WebChromeClient 구현 ──────────────────────────────────────────────────────

class ChromeClient internal constructor(
    activity: Activity,
    private val fragment: UserAwareWebViewFragment,
) : ActivityChromeClient(activity, true) {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {
        // Only origins the fragment treats as trusted are granted. Passing true as the third
        // argument tells WebView to retain the decision, so a later prompt for the same origin may
        // not reach this method.
        val isTrusted = fragment.isTrustedHost(origin)
        callback.invoke(origin, isTrusted, true)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // Null titles are dropped, and the listener is optional, so nothing happens when it is
        // unset.
        if (title != null) fragment.onPageTitleReceived?.invoke(title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // 이전 콜백이 남아있으면 먼저 실패 처리
        fragment.filePathCallback?.onReceiveValue(null)
        // This is stored before the null check, so a null callback also clears the fragment's
        // pending one. The default handling then takes over.
        fragment.filePathCallback = filePathCallback
        if (filePathCallback == null) return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)

        val mimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }
            ?.takeIf { it.isNotEmpty() } ?: listOf("*/*")
        // Any mode other than MODE_OPEN_MULTIPLE, including null params, opens in single mode.
        val isMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE

        val launcher = fragment.getAttachmentPath
        launcher.launch(
            RequestFileOpenParam(
                MimeType(mimeTypes),
                if (isMultiple) FileOpenMode.MULTIPLE else FileOpenMode.SINGLE,
            ),
        )
        // Returning true tells WebView that the stored callback will be answered later.
        return true
    }
}
