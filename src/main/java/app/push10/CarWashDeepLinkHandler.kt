/*
 * Turns deep links with the host carwash into one web-view intent for the car wash product route,
 * with the path taken from the link's query.
 */
package app.push10

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import java.net.URLDecoder

class CarWashDeepLinkHandler(private val context: Context) : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "carwash"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        // The detail parameter wins over setPath, and with neither the query is null; a malformed
        // percent-escape makes URLDecoder throw, so the raw value is kept.
        val path = (deepLink.query["detail"] ?: deepLink.query["setPath"])?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } }
        return arrayOf(Navigation.getUserAwareWebViewIntent(this.context, ProductRoute("CAR_WASH", query = path)))
    }

    companion object
}
