/*
 * Reacts to the zenrira scheme by reading its status query value. Depending on that value, it
 * either resets the app to the biz home tab or opens the biz connect screen.
 */
package app.valsalin

import android.net.Uri
import android.webkit.WebView
import app.biz.convert.ZenriRaHolder
import app.navigation.Navigation
import app.resources8.StringIds
import app.util.toast
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

class ZenriRaSchemeHandler(
    private val zenriRaCache: ZenriRaHolder
) : SchemeHandler {

    override val host = "zenrira"

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView
    ) {
        // A missing status or any unlisted value matches no branch, so nothing happens.
        when (uri.getQueryParameter("status")) {
            "guest" -> {
                zenriRaCache.clearAll()
                fragment.startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
            }
            "disconnect" -> {
                // Disconnect differs from guest only by this toast, which is shown before the
                // cache is cleared and the app restarts.
                fragment.requireContext().apply {
                    toast(this, StringIds.home_biz_disconnected)
                }
                zenriRaCache.clearAll()
                fragment.startActivity(Navigation.restart(Navigation.HomeTab.BizHome))
            }
            "created" -> {
                fragment.startActivity(
                    Navigation.bizConnect(fragment.requireContext())
                )
            }

        }
    }
}
