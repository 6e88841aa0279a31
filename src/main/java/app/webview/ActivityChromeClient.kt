/*
 * Routes a web page's window requests, JavaScript dialogs and titles to the hosting activity. New
 * windows opened by a user gesture go to an external app through an ACTION_VIEW intent. When no
 * link can be read, a temporary WebView is handed back and its navigations are sent outward the
 * same way. Alert, confirm and before-unload prompts become activity dialogs that resolve the
 * page's JsResult. Closing the window finishes the activity.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.resources8.StringIds
import app.rx.dialog
import timber.log.Timber

open class ActivityChromeClient(private val activity: Activity, private val hasFixedTitle: Boolean) : WebChromeClient() {
    /**
     * Returns false, after logging, when no activity can handle the URL or the launch throws, so
     * callers can report that nothing was opened.
     */
    private fun openExternally(url: String): Boolean {
        return runCatching {

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

            true
        }
            .onFailure { Timber.e(it) }
            .getOrDefault(false)
    }

    override fun onCloseWindow(window: WebView) {
        activity.finish()
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Returning false tells WebView that no window was created, so script-driven popups
        // without a user tap are dropped.
        if (!isUserGesture) return false

        // For image links the hit test extra is the image source, so ask for the link target instead
        val href = if (view.hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // The "url" entry of this message's data bundle is read right after the call, so the
            // link target comes from the focused anchor rather than the image.
            val newMessage = Handler(Looper.getMainLooper()).obtainMessage()

            view.requestFocusNodeHref(newMessage)
            newMessage.data.getString("url")
        } else view.hitTestResult.extra
        
        if (!href.isNullOrEmpty()) {
            return openExternally(href)
        } else {
            // Without a transport there is nowhere to deliver a new view, so the request is
            // refused.
            val transport = resultMsg.obj as? WebView.WebViewTransport
                ?: return false

            val tempView = WebView(activity).apply {
                settings.domStorageEnabled = true
            }
            // Sending the message hands tempView to WebView, which loads the requested page into
            // it.
            transport.webView = tempView
            resultMsg.sendToTarget()
            // Each overload opens the URL externally and returns its result, so tempView only
            // loads a URL when the external launch fails.
            tempView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return openExternally(url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    return openExternally(request.url.toString())
                }
            }

            return true
        }
    }

    /**
     * Returning true claims the alert, so the page waits until one of the callbacks resolves the
     * result.
     */
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = activity.dialog {
        message(message)
        // Dismissing the dialog also cancels the result, so the page is released even without a
        // button press.
        positive(StringIds.base_confirm) { result.confirm() }
        cancel { result.cancel() }
    }.let { true }

    /**
     * Confirming lets the page unload, and cancelling keeps it open.
     */
    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = onJsConfirm(view, url, message, result)

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        activity.dialog {
            message(message)
            positive(StringIds.base_confirm) { result.confirm() }
            negative(StringIds.base_cancel) { result.cancel() }
            cancel { result.cancel() } // result auto cancel
        }
        return true
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        // A null title is passed through and clears the activity title.
        if (!hasFixedTitle) activity.title = title
    }
}
