/*
 * Turns deep links whose host is korail into one intent that opens the KORAIL product in a
 * toolbar-less, user-aware web view, passing a URL-decoded path from the link's query.
 */
package app.push.handler

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route
import java.net.URLDecoder

class KorailDeepLinkHandler(
    private val context: Context,
) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink) =
        deepLink.host == "korail"

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        // detail takes precedence over setPath; if decoding hits malformed percent escapes, the
        // raw text is kept instead of dropping the path.
        val detailUrl = (deepLink.query["detail"] ?: deepLink.query["setPath"])?.let {
            try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        val route = Route.ProductRoute(productCode = "KORAIL", query = detailUrl, hasToolbar = false)
        return arrayOf(Navigation.getUserAwareWebViewIntent(context, route))
    }

    companion object
}
