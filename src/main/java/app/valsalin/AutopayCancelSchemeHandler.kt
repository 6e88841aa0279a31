/*
 * Forwards a web page's autopay_cancel scheme call to a native deep link. processScheme reads
 * product and an optional id from the incoming URI, rebuilds an app-scheme URI from them, and
 * launches it through the injected DeepLinkHandler on the fragment's activity.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import java.util.Locale

class AutopayCancelSchemeHandler(
    private val deepLinkIntentBuilder: DeepLinkHandler,
) : SchemeHandler {

    override val host: String = "autopay_cancel"

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Without product there is no authority to build, so the call is dropped silently.
        val product = uri.getQueryParameter("product") ?: return
        val id = uri.getQueryParameter("id")
        deepLinkIntentBuilder.launchDeepLink(
            activity = fragment.requireActivity(),
            uri = Uri.Builder()
                .scheme("kakaot")
                .authority(product.lowercase(Locale.ROOT))
                .appendEncodedPath("autopay_cancel")
                .apply {
                    id?.let { appendQueryParameter("id", it) }
                }
                .build(),
        )
    }
}
