/*
 * Connects WebView chrome events to UserAwareWebViewFragment: location prompts use the fragment's
 * trust check, titles go to its onPageStarted callback, and file choosers start its
 * getAttachmentPath launcher. The fragment's filePathCallback holds the single pending chooser
 * callback, which this client cancels and replaces.
 */
package com.kakao.t.library.userawarewebview.view

import android.app.Activity
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import app.identity.MimeType
import app.identity.RequestFileOpenParam

import app.webview.ActivityChromeClient

class FragmentWebChromeClient internal constructor(
    activity: Activity,
    private val fragment: UserAwareWebViewFragment,
) : ActivityChromeClient(activity, true) {
    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {
        // Allows location only for origins the fragment trusts for its current target; the last
        // argument asks WebView to remember the decision for that origin.
        callback.invoke(origin, fragment.isTrustedUrlForCurrentTarget(origin), true)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let {
            fragment.onPageStarted?.invoke(it)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // Answering the previous callback with null cancels that pending request before it is
        // replaced.
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = filePathCallback
        if (filePathCallback == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }

        var acceptTypes = fileChooserParams?.acceptTypes?.filter { !it.isBlank() } ?: emptyList()
        // Accept any file type when the page declares none
        if (acceptTypes.isEmpty()) {
            acceptTypes = listOf("*/*")
        }
        fragment.getAttachmentPath.launch(RequestFileOpenParam(MimeType(acceptTypes)))
        return true
    }
}
