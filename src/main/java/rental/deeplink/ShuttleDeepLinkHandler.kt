/*
 * Accepts only deep links whose host is shuttle and turns each into one user-aware web view intent
 * for the SHUTTLE product route, carrying an optional path from the query.
 */
package rental.deeplink

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

class ShuttleDeepLinkHandler(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "shuttle"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        // The detail parameter wins over setPath; with neither present, the path stays null.
        val detail = deepLink.query["detail"] ?: deepLink.query["setPath"]
        // A value that fails URL decoding is passed on unchanged instead of dropping the link.
        val path = detail?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        return arrayOf(Navigation.getUserAwareWebViewIntent(context, ProductRoute("SHUTTLE", path)))
    }

    companion object

}
