/*
 * Routes WebView navigation: URLs starting with initialUrl stay in the WebView, and every other
 * request is turned into an Android intent and handed to another app, returning true when it was
 * launched. handleUri picks the intent by scheme, and launchIntent tries successive targets for
 * it. After each page finishes, cookies are flushed, the pending redirect is loaded once, and the
 * finished URL is passed to onPageLoaded.
 */
package app.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class MapWebClient(
    private val context: Context,
    private val redirectUrl: String?,
    private val onPageLoaded: ((String) -> Unit)? = null,
    private val initialUrl: String,
) : WebViewClient() {

    // Loaded once after the first page has finished
    private var pendingUrl: String? = redirectUrl

    /**
     * Tries targets in order: an activity that resolves the intent, then the
     * "browser_fallback_url" extra opened as a view intent, then a market details page for the
     * intent's package; false if none applies or a start throws.
     */
    private fun launchIntent(intent: Intent): Boolean {
        return try {
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return true
            }

            val fallbackStringUrl = intent.getStringExtra("browser_fallback_url")
            val fallbackUri = fallbackStringUrl?.let { Uri.parse(it) }
            if (fallbackUri != null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
                return true
            }

            // Without a package there is no details page to build, so the URL is left unhandled.
            if (intent.`package`.isNullOrEmpty()) {
                false
            } else {
                val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=" + intent.`package`)
                }
                context.startActivity(marketIntent)
                true
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    private fun handleUri(uri: Uri): Boolean {
        return try {
            // Example: "tel:123" starts ACTION_DIAL, which only opens the dialer with the number
            // filled in.
            when (uri.scheme) {
                "kakaolink" -> launchIntent(Intent(Intent.ACTION_SEND, uri))
                "market" -> {
                    context.startActivity(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME))
                    true
                }

                "tel" -> {
                    context.startActivity(Intent(Intent.ACTION_DIAL, uri))
                    true
                }

                else -> launchIntent(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                })
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        CookieManager.getInstance().flush()

        // Cleared right after loading, so the redirect runs only after the first finished page;
        // that load reaches onPageFinished again with pendingUrl already null.
        pendingUrl?.let {
            view?.loadUrl(it)
            pendingUrl = null
        }

        if (url != null) onPageLoaded?.invoke(url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        Timber.i("KakaoMap url: ${request?.url}")
        request?.let {
            if (it.url.toString().startsWith(initialUrl)) {
                return false
            }

            return handleUri(it.url)
        }

        // Reached only when request is null.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
