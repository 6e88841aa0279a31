/*
 * Intercepts WebView navigations whose scheme is not http or https and hands them to other apps.
 * Intent-scheme URLs are parsed, limited to browsable activities and launched. On failure they
 * fall back to their browser_fallback_url extra and then to the store page of their package. Any
 * other non-web scheme is launched as ACTION_VIEW, and WebView loads it itself only if that launch
 * throws. A load error swaps in about:blank, and its history is cleared once that page finishes.
 */
package app.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.identity.IntentFactory
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.rx.tryOrNull
import timber.log.Timber

open class IntentAwareWebViewClient(activity: Activity) : WebViewClient(), ContextResources by WeakContextResources(activity) {
    /**
     * Only "intent" URLs are claimed here. They always count as handled, even when unparseable or
     * unlaunchable, so WebView never tries to load them.
     */
    private fun tryLaunchIntentUri(uri: Uri): Boolean { return when (uri.scheme) {
        "intent" -> {
            val intent: Intent = tryOrNull { Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) } ?: return true
            // Dropping the component and the selector, and requiring the browsable category, means
            // the page cannot name a specific component directly.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null

            try {
                // context can be null. The ?. calls then skip the launch and the method still
                // reports the URL as handled.
                context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)

                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null) {
                    val fallbackUri = Uri.parse(fallbackUrl)
                    if (fallbackUri != null) {
                        try {
                            context?.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
                            return true
                        } catch (e1: ActivityNotFoundException) {
                            Timber.w(e1)
                        }
                    }
                }

                // No fallback could be opened: send the user to the store page of the target app
                val packageName = intent.`package` ?: return true
                context?.let { it.startActivity(IntentFactory.playStore(it, packageName)) }
            }

            true
        }
        else -> false
    } }


    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        view.loadUrl("about:blank")
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return if (this.shouldOverrideUrlLoading(view, request.url.toString())) {
            true
        } else super.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)


        // A null scheme fails this check too. For example, "mailto:a@b" misses the pattern, is not
        // an intent URL and is launched with ACTION_VIEW.
        if (uri.scheme?.matches(httpPattern) != true) {
            if (tryLaunchIntentUri(uri)) {
                return true
            } else {
                try {
                    context?.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    return true
                } catch (ex: Throwable) {
                    Timber.w(ex)
                }
            }
        }

        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)


        // Clearing history here keeps the back button from returning to the page that failed to
        // load.
        if (url == "about:blank") view?.clearHistory()
    }

    private companion object {
        /**
         * matches() needs the whole scheme to fit, so only the lowercase "http" and "https" count
         * as web loads.
         */
        private val httpPattern = """http[s]?""".toRegex()
    }
}
