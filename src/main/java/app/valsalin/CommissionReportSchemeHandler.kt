/*
 * Turns a commission_report scheme call from the web page into a native deep link. It requires
 * both the id and product query parameters and launches the rebuilt URI through the injected
 * DeepLinkHandler on the fragment's activity.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink

class CommissionReportSchemeHandler(
    private val deepLinkIntentBuilder: DeepLinkHandler,
) : SchemeHandler {

    override val host: String = "commission_report"

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Both parameters are mandatory, and if either is missing nothing is launched.
        val id = uri.getQueryParameter("id") ?: return
        val product = uri.getQueryParameter("product") ?: return
        deepLinkIntentBuilder.launchDeepLink(
            activity = fragment.requireActivity(),
            uri = Uri.Builder()
                .scheme("kakaot")
                .authority(product.lowercase())
                .appendEncodedPath("commission_report")
                .appendQueryParameter("id", id)
                .build(),
        )
    }
}
