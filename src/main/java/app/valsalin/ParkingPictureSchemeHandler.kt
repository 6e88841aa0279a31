package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import java.util.Locale

class ParkingPictureSchemeHandler(
    private val deepLinkIntentBuilder: DeepLinkHandler,
) : SchemeHandler {

    override val host: String = "parking_picture"

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // If either parameter is missing, the call is dropped without launching anything.
        val product = uri.getQueryParameter("product") ?: return
        val id = uri.getQueryParameter("id") ?: return
        deepLinkIntentBuilder.launchDeepLink(
            activity = fragment.requireActivity(),
            uri = Uri.Builder()
                .scheme("kakaot")
                .authority(product.lowercase(Locale.ROOT))
                .appendEncodedPath("parking_picture")
                .appendQueryParameter("id", id)
                .build(),
        )
    }
}
