/*
 * Turns deep links with host "carshop" into one intent that opens a user-aware web view on the
 * SELLCAR product route without a toolbar. An optional query string taken from the link is
 * URL-decoded and passed to that route.
 */
package app.links2

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

internal class CarShopDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink) = deepLink.host == "carshop"

    override fun handle(deepLink: DeepLink): Array<Intent> {
        // detail wins over setPath; when both are absent the route query is null.
        val detail =
            (deepLink.query["detail"] ?: deepLink.query["setPath"])
                ?.run {
                    // A malformed escape such as "50%" makes decode throw, so the raw text is
                    // kept; "a+b" decodes to "a b".
                    try { URLDecoder.decode(this, "utf-8") } catch (e: IllegalArgumentException) { this }
                }
        return arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context,
                Route.ProductRoute("SELLCAR", query = detail, hasToolbar = false)
            )
        )
    }

    companion object
}
