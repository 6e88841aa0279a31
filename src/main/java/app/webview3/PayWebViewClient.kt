/*
 * Intercepts "webview:" callback URLs loaded by a verification page and reports each one once to
 * resultHandler as a VerificationResult. Any other URL, or a host other than close, failure or
 * success, goes to IntentAwareWebViewClient.
 */
package app.webview3

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.identity.VerificationResult
import app.resources8.StringIds
import app.webview.IntentAwareWebViewClient

class PayWebViewClient(
    val activity: Activity,
    private val resultHandler: (VerificationResult) -> Unit
) : IntentAwareWebViewClient(activity) {
    
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The string overload is checked first. The parent's request-based handling runs only if
        // that returns false.
        return shouldOverrideUrlLoading(view, request.url.toString()) || super.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val cbUri = Uri.parse(url)
        // Only "webview:" URLs are callbacks; any other scheme goes to the parent's handling.
        if (cbUri.scheme != "webview") return super.shouldOverrideUrlLoading(view, url)

        when (cbUri.host) {
            "close" -> {
                resultHandler.invoke(VerificationResult.Canceled)
                return true
            }

            "failure" -> {
                // When "message" is absent, the common error string is used instead.
                val errorString = cbUri.getQueryParameter("message") ?: activity.getString(StringIds.base_error_common)
                val code = cbUri.getQueryParameter("code") ?: ""
                if (code == "NOT_MATCHED_CI") resultHandler.invoke(VerificationResult.Inconsistency(errorString))
                else resultHandler.invoke(VerificationResult.Failed(errorString))
                return true
            }

            "success" -> {
                // May be null if the query lacks "hashid"; it is passed through unchanged.
                val hashId = cbUri.getQueryParameter("hashid")
                resultHandler.invoke(VerificationResult.Success(hashId))
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    companion object {
    }
}
