/*
 * Handles the withdraw scheme host by starting the withdraw screen from Navigation; the URI and
 * web view are not read.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.navigation.Navigation

internal class WithdrawSchemeHandler : SchemeHandler {
    override val host: String = "withdraw"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // requireContext throws when the fragment is not attached.
        val context = fragment.requireContext()
        val intent = Navigation.withdraw(context)
        fragment.startActivity(intent)
    }
}
