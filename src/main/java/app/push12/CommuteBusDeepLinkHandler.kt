/*
 * Routes deep links whose host is "commutebus" to a single web view intent for the COMMUTEBUS
 * product, with no toolbar and the "detail" query value as its landing address.
 */
package app.push12

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

class CommuteBusDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "commutebus"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        // The "detail" value is URL-decoded, so "a%2Fb" becomes "a/b". If decoding throws
        // IllegalArgumentException, the raw value is kept, and a missing "detail" gives null.
        return arrayOf(
            Navigation.getUserAwareWebViewIntent(
                context,
                Route.ProductRoute(
                    "COMMUTEBUS",
                    deepLink.query["detail"]?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
                    hasToolbar = false,
                ),
            ),
        )
    }

    companion object
}
